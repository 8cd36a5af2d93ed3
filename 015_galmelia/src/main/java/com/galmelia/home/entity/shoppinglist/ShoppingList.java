/*
 * JPA entity for a dated shopping list that owns its lines through a cascading one-to-many.
 * Saving, merging or removing the list is applied to every ElementShoppingList in it. Validation
 * requires a date and between 1 and 50 lines, each line validated in turn. cloneDeep produces an
 * unsaved copy with a new list of deep-copied lines and a deep-copied Access. Every id in the copy
 * is null, so persisting it creates a new list row and new line rows.
 */
package com.galmelia.home.entity.shoppinglist;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ShoppingList")
public class ShoppingList implements Persist<ShoppingList>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    /**
     * Only the date part is stored; any time of day on the Date is dropped by the mapping.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateShoppingList;
    /**
     * Carries no constraint, so null is accepted and nothing in the class keeps it unique.
     */
    private Long numberList;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTotal = 0d;
    /**
     * Stored as a primitive with a matching DDL default, so a list is inactive unless setActived
     * is called with true.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean actived = false;
    /**
     * Bean Validation rejects a null list, an empty list and any list with more than 50 lines.
     * CascadeType.ALL makes line rows follow the list's own persistence operations.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(min = 1, max=50)
    @NotNull
    @Valid
    private List<ElementShoppingList> elementShoppingLists;

    public boolean isActived() {
        return actived;
    }

    /**
     * Boxed parameter converted through Tools.getPrimitiveBoolean, so the field itself is never
     * null.
     */
    public void setActived(Boolean actived) {
        this.actived = Tools.getPrimitiveBoolean(actived);
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = Tools.getPrimitiveDouble(amountTotal);
    }

    public Long getNumberList() {
        return numberList;
    }

    public void setNumberList(Long numberList) {
        this.numberList = numberList;
    }

    public Date getDateShoppingList() {
        return dateShoppingList;
    }

    public void setDateShoppingList(Date dateShoppingList) {
        this.dateShoppingList = dateShoppingList;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the field itself, so changes made through the result alter this entity's lines
     * directly.
     */
    public List<ElementShoppingList> getElementShoppingLists() {
        return elementShoppingLists;
    }

    public void setElementShoppingLists(List<ElementShoppingList> elementShoppingLists) {
        this.elementShoppingLists = elementShoppingLists;
    }

    @Override
    public ShoppingList cloneDeep() {
        ShoppingList c = new ShoppingList();
        try {
            c = (ShoppingList) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(ShoppingList.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            c.setAccess(this.access.cloneDeep());
        }
        if (this.elementShoppingLists != null) {
            // A new ArrayList is needed: reusing the original list would let the copy and the
            // original share, and cascade over, the same line rows. With three lines the copy gets
            // three fresh ElementShoppingList objects, each with a null id.
            List<ElementShoppingList> elShoppingLists = new ArrayList<>();
            for (ElementShoppingList elementShoppingList : this.elementShoppingLists) {
                elShoppingLists.add(elementShoppingList.cloneDeep());
            }
            c.setElementShoppingLists(elShoppingLists);
        }
        // With this id and every line id cleared, saving the copy inserts one list row plus one
        // row per line.
        c.setId(null);
        return c;
    }
}
