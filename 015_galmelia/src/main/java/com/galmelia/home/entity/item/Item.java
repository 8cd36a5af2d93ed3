/*
 * JPA entity for the Item table, holding an item's label, brand, packaging figures, image,
 * visibility and promo flags, an Access object and the id of its original owner. The unit and
 * format enums use @Enumerated without a type, so they are stored by ordinal. cloneDeep builds a
 * copy that JPA treats as new: it shallow-clones the fields, replaces Access with a deep copy of
 * its own and clears the id, while idOriginalOwner is kept.
 */
package com.galmelia.home.entity.item;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.item.model.FormatType;
import com.galmelia.home.entity.item.model.UnitType;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "Item")
public class Item implements Persist<Item>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Long idOriginalOwner;
    private Access access;
    @Size(min = 3, max = 50)
    private String entitled;
    @Size(max = 50)
    private String brand;
    /**
     * Quantity, nb and totalQuantity are stored as primitives with a 0.0 default; their setters
     * take Double and convert it through Tools.getPrimitiveDouble.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double quantity = 0.0;
    @Size(max = 50)
    private String description;
    @Column(columnDefinition = "double DEFAULT 0")
    private double nb = 0.0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double totalQuantity = 0.0;
    /**
     * Stored by ordinal, so reordering the UnitType or FormatType constants changes what existing
     * rows read back; EMPTY is the starting value.
     */
    @Enumerated
    private UnitType unit = UnitType.EMPTY;
    @Enumerated
    private FormatType formatType = FormatType.EMPTY;
    /**
     * Large object column with length Integer.MAX_VALUE, so images are not cut off by a small
     * column size.
     */
    @Lob
    @Column(length = Integer.MAX_VALUE)
    private byte[] image;
    /**
     * Two accessor pairs reach this field, isIsPublic/setIsPublic and isPublic/setPublic, and both
     * setters convert a Boolean through Tools.getPrimitiveBoolean.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean isPublic = false;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean packPromo = false;

    public Long getIdOriginalOwner() {
        return idOriginalOwner;
    }

    public void setIdOriginalOwner(Long idOriginalOwner) {
        this.idOriginalOwner = idOriginalOwner;
    }

    public boolean isIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = Tools.getPrimitiveBoolean(isPublic);
    }

    public boolean isPackPromo() {
        return packPromo;
    }

    public void setPackPromo(Boolean packPromo) {
        this.packPromo = Tools.getPrimitiveBoolean(packPromo);
    }

    public byte[] getImage() {
        return image;
    }

    public FormatType getFormatType() {
        return formatType;
    }

    public void setFormatType(FormatType formatType) {
        this.formatType = formatType;
    }

    public double getNb() {
        return nb;
    }

    public void setNb(Double nb) {
        this.nb = Tools.getPrimitiveDouble(nb);
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Double totalQuantity) {
        this.totalQuantity = Tools.getPrimitiveDouble(totalQuantity);
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(Boolean isPublic) {
        this.isPublic = Tools.getPrimitiveBoolean(isPublic);
    }

    public UnitType getUnit() {
        return unit;
    }

    public void setUnit(UnitType unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = Tools.getPrimitiveDouble(quantity);
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String label) {
        this.entitled = label;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Item cloneDeep() {
        // Fallback result: if clone() throws, this fresh Item is returned with only access copied
        // and the id cleared, and every other field at its default.
        Item o = new Item();
        try {
            // Object.clone copies fields shallowly, so the image array and other references are
            // shared with this item.
            o = (Item) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Item.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Access gets its own deep copy so that editing the clone's access leaves this item's
        // untouched; a null access stays null.
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        // With no id, GenerationType.AUTO assigns a new one when the copy is persisted, so the
        // source row is not overwritten.
        o.setId(null);
        return o;
    }
}
