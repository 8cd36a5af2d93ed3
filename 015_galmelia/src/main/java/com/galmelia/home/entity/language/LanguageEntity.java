package com.galmelia.home.entity.language;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.home.entity.nature.Nature;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Entité de langue attaché à un objet. <br> Celle ci prend en compte la langue
 * française, anglaise, espagnole, allemande, italienne et portugaise. Il peut
 * être étendu à d'autres langues au dedans de cette entité.
 *
 */
@Entity
@Table(name = "LanguageEntity")
public class LanguageEntity implements Persist<LanguageEntity>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * L'identifiant de l'entité.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    /**
     * Attributs d'accés liés à l'entité
     */
    private Access access;

    /**
     * Locale spanish pour «es».
     */
    public static final Locale spanish = new Locale("es");
    /**
     * Locale portugess pour «pt».
     */
    public static final Locale portugess = new Locale("pt");

    /**
     * Libellé par défaut.
     */
    @Size(max = 200)
    private String entitled;
    /**
     * Libellé français.
     */
    @Size(max = 200)
    private String entitledfr;
    /**
     * Libellé anglais.
     */
    @Size(max = 200)
    private String entitleden;
    /**
     * Libellé allemand.
     */
    @Size(max = 200)
    private String entitledde;
    /**
     * Libellé italien.
     */
    @Size(max = 200)
    private String entitledit;
    /**
     * Libellé espagnol.
     */
    @Size(max = 200)
    private String entitledsp;
    /**
     * Libellé portugais.
     */
    @Size(max = 200)
    private String entitledpt;

    /**
     * Locales utilisés pour l'entité.
     */
    public static final Locale[] locales = {Locale.FRENCH, Locale.ENGLISH};

    /**
     * Met à jour le libellé par défaut.
     *
     * @param entitled le libelle.
     */
    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    /**
     * Retourne le libellé par défaut.
     *
     * @return le libelle par défaut.
     */
    public String getEntitled() {
        return entitled;
    }

    /**
     * Met à jour le libellé de la langue selon le locale.
     *
     * @param locale locale défini
     * @param entitled le libelle
     */
    public void setEntitled(Locale locale, String entitled) {

        if ((locale != null) && (entitled != null) && !entitled.trim().isEmpty()) {
            if (locale.equals(Locale.FRENCH)) {
                this.setEntitledFr(entitled);
            }
            if (locale.equals(Locale.ENGLISH)) {
                this.setEntitledEn(entitled);
            }
            if (locale.equals(Locale.GERMAN)) {
                this.setEntitledDe(entitled);
            }
            if (locale.equals(Locale.ITALIAN)) {
                this.setEntitledIt(entitled);
            }
            if (locale.equals(spanish)) {
                this.setEntitledSp(entitled);
            }
            if (locale.equals(portugess)) {
                this.setEntitledPt(entitled);
            }
        } else {
            // Vide tous les libellés si un libelle n'ai pas défini.
            this.setEntitledFr(null);
            this.setEntitledEn(null);
            this.setEntitledDe(null);
            this.setEntitledIt(null);
            this.setEntitledSp(null);
            this.setEntitledPt(null);
        }
    }

    /**
     * Vide les libellés selon les langues utilisées.
     */
    public void clearEntitled() {
        if ((this.getEntitled() != null) && !this.getEntitled().isEmpty()) {
            for (Locale locale : Language.locales) {
                this.setEntitled(locale, null);
            }
        }
    }

    /**
     * Retourne le libellé selon le locale utilisée.
     *
     * @param locale locale utilisée
     * @return le libellé
     */
    public String getEntitled(Locale locale) {
        if (locale != null) {
            if (locale.equals(Locale.FRENCH)) {
                return entitledfr;
            }
            if (locale.equals(Locale.ENGLISH)) {
                return entitleden;
            }
            if (locale.equals(Locale.GERMAN)) {
                return entitledde;
            }
            if (locale.equals(Locale.ITALIAN)) {
                return entitledit;
            }
            if (locale.equals(spanish)) {
                return entitledsp;
            }
            if (locale.equals(portugess)) {
                return entitledpt;
            }
        }
        return "";
    }

    /**
     * Retourne le libellé anglais.
     *
     * @return le libellé.
     */
    public String getEntitledEn() {
        return entitleden;
    }

    /**
     * Met à jour le libellé anglais.
     *
     * @param entitledEn le libellé.
     */
    public void setEntitledEn(String entitledEn) {
        this.entitleden = entitledEn;
    }

    /**
     * Retourne le libellé français.
     *
     * @return le libellé.
     */
    public String getEntitledFr() {
        return entitledfr;
    }

    /**
     * Met à jour le libellé français.
     *
     * @param entitledFr le libellé.
     */
    public void setEntitledFr(String entitledFr) {
        this.entitledfr = entitledFr;
    }

    /**
     * Retourne le libellé allemand.
     *
     * @return le libellé.
     */
    public String getEntitledDe() {
        return entitledde;
    }

    /**
     * Met à jour le libellé allemand.
     *
     * @param entitledde le libellé.
     */
    public void setEntitledDe(String entitledde) {
        this.entitledde = entitledde;
    }

    /**
     * Retourne le libellé italien.
     *
     * @return le libellé.
     */
    public String getEntitledIt() {
        return entitledit;
    }

    /**
     * Met à jour le libellé italien.
     *
     * @param entitledit le libellé.
     */
    public void setEntitledIt(String entitledit) {
        this.entitledit = entitledit;
    }

    /**
     * Retourne le libellé portugais.
     *
     * @return le libellé.
     */
    public String getEntitledPt() {
        return entitledpt;
    }

    /**
     * Met à jour le libellé portugais.
     *
     * @param entitledpt le libellé.
     */
    public void setEntitledPt(String entitledpt) {
        this.entitledpt = entitledpt;
    }

    /**
     * Retourne le libellé espagnol.
     *
     * @return le libellé.
     */
    public String getEntitledSp() {
        return entitledsp;
    }

    /**
     * Met à jour le libellé espagnol.
     *
     * @param entitledsp le libellé.
     */
    public void setEntitledSp(String entitledsp) {
        this.entitledsp = entitledsp;
    }

    /**
     * @return the access
     */
    public Access getAccess() {
        return access;
    }

    /**
     * @param access the access to set
     */
    public void setAccess(Access access) {
        this.access = access;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public LanguageEntity cloneDeep() {
        LanguageEntity o = new LanguageEntity();
        try {
            o = (LanguageEntity) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Nature.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (access != null) {
            o.setAccess(access.cloneDeep());
        }

        o.setId(null);

        return o;
    }

}
