/*
 * JPA entity holding only a label of at most 50 characters, plus the Access and id required by
 * Persist and Identifiable. cloneDeep returns an unsaved copy: Object.clone copies the label,
 * access is replaced by its own deep copy when present, and the id is cleared so that persisting
 * the copy creates a new row.
 */
package com.galmelia.home.entity.currentimmobilization;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Immobilisation en cours, à laquelle se rattachent des détails de facture.
 */
@Entity
@Table(name = "CurrentImmobilization")
public class CurrentImmobilization implements Persist<CurrentImmobilization>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @Size(max = 50)
    private String entitled;

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    @Override
    public Access getAccess() {
        return access;
    }

    @Override
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public CurrentImmobilization cloneDeep() {
        // If clone throws, the error is logged and this blank instance, which has no label, is
        // what gets returned.
        CurrentImmobilization c = new CurrentImmobilization();
        try {
            c = (CurrentImmobilization) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(CurrentImmobilization.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            c.setAccess(this.access.cloneDeep());
        }
        c.setId(null);
        return c;
    }
}
