/*
 * Carries one aggregated analysis line: an amount, a part type, an accountant number and an
 * entitled label with its default form. Numeric setters take wrappers and store primitives through
 * Tools, so amount and nAccountant start at 0 and stay non-null. equals compares labels only, so
 * lines with the same label match whatever their amounts.
 */
package com.galmelia.home.entity.ncsanalyse;

import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.PartType;

import java.io.Serializable;

public class NcsAnalyse implements Serializable {

    /**
     * Unique identification of the object
     */
    private Long id;

    /**
     * Getter
     *
     * @return Unique identification of the object
     */
    public Long getId() {
        return id;
    }

    /**
     * Setter
     *
     * @param id Unique identification of the object
     */
    public void setId(Long id) {
        this.id = id;
    }
    private double amount = 0;
    private String entitledDefault;
    private String entitled;
    private PartType partType;
    private int nAccountant = 0;

    public int getnAccountant() {
        return nAccountant;
    }

    public void setnAccountant(Integer nAccountant) {
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public String getEntitledDefault() {
        return entitledDefault;
    }

    public void setEntitledDefault(String entitledDefault) {
        this.entitledDefault = entitledDefault;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true when the two entitled values are both non-null and equal; otherwise it
        // falls back to entitledDefault under the same rule. Example: entitled "A" against "B",
        // both with default "D", are equal through the fallback. If both entitled values are null
        // and the defaults differ, or either default is null, the result is false. The id, amount,
        // partType and nAccountant never take part.
        if (obj instanceof NcsAnalyse) {
            if (this.entitled != null && ((NcsAnalyse) obj).getEntitled() != null && this.entitled.equals(((NcsAnalyse) obj).getEntitled())) {
                return true;
            } else if (this.entitledDefault != null && ((NcsAnalyse) obj).getEntitledDefault() != null && this.entitledDefault.equals(((NcsAnalyse) obj).getEntitledDefault())) {
                return true;
            }
        }
        return false;
    }
}
