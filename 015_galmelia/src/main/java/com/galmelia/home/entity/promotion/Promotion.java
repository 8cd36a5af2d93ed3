/*
 * JPA entity holding one promotion amount plus an optional Access record. Its id is generated by
 * the persistence provider. cloneDeep builds an unsaved copy: it starts from a field-by-field
 * clone, replaces Access with its own deep copy, and clears the id. Saving that copy therefore
 * inserts a new row instead of updating the original.
 */
package com.galmelia.home.entity.promotion;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "Promotion")
public class Promotion implements Persist<Promotion>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    /**
     * The DDL default of 0 matches the field initializer, so rows and new objects both start at
     * zero; the SizeDouble rule is applied with inclusive set to false.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0D;

    public double getAmount() {
        return amount;
    }

    /**
     * Takes a boxed Double so callers can pass the wrapper type; it is stored as a primitive
     * through Tools.getPrimitiveDouble.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Promotion cloneDeep() {
        Promotion c = new Promotion();
        try {
            c = (Promotion) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Promotion.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            // Gives the copy its own Access, so a later change to one object's Access does not
            // reach the other.
            c.setAccess(this.access.cloneDeep());
        }
         // A null id makes the generated-value strategy assign a fresh key when the copy is
         // persisted.
         c.setId(null);
        return c;
    }
}
