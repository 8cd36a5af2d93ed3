package com.galmelia.home.entity.language;

import javax.persistence.Entity;
import javax.validation.constraints.Size;

/**
 * Entité de langue attaché à un objet. <br> Celle ci prend en compte la langue
 * française, anglaise, espagnole, allemande, italienne et portugaise. Il peut
 * être étendu à d'autres langues au dedans de cette entité.
 *
 */
@Entity
public class LanguageEntity1 extends LanguageEntity {

    /**
     * Retourne le libellé par défaut.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitled() {
        return super.getEntitled();
    }

    /**
     * Retourne le libellé anglais.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledEn() {
        return super.getEntitledEn();
    }

    /**
     * Retourne le libellé français.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledFr() {
        return super.getEntitledFr();
    }

    /**
     * Retourne le libellé allemand.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledDe() {
        return super.getEntitledDe();
    }

    /**
     * Retourne le libellé italien.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledIt() {
        return super.getEntitledIt();
    }

    /**
     * Retourne le libellé portugais.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledPt() {
        return super.getEntitledPt();
    }

    /**
     * Retourne le libellé espagnol.
     *
     * @return le libellé.
     */
    @Override
    @Size(min = 3, max = 200)
    public String getEntitledSp() {
        return super.getEntitledSp();
    }

}
