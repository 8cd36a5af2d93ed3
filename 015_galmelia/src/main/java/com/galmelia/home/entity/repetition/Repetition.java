/*
 * Repetition is an embeddable value describing how an item repeats: a frequency, a count and a
 * date. Every field is @Transient, so none of it is written to the owning entity's table and it
 * lasts only while the object is in memory.
 */
package com.galmelia.home.entity.repetition;

import com.galmelia.core.constraints.SizeInteger;
import com.galmelia.core.entity.def.FrequencyType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class Repetition implements Serializable {

    @Transient
    private FrequencyType frequencyType = FrequencyType.NO_REPETITON;
    /**
     * The declared bounds are 0 to 24 inclusive, and the count starts at 0 alongside the
     * NO_REPETITON default frequency.
     */
    @Transient
    @SizeInteger(min = 0, max = 24)
    private int nbRepetition = 0;
    @Transient
    private Date dateRepetition;

    public Date getDateRepetition() {
        return dateRepetition;
    }

    public void setDateRepetition(Date dateRepetition) {
        this.dateRepetition = dateRepetition;
    }

    public FrequencyType getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(FrequencyType frequencyType) {
        this.frequencyType = frequencyType;
    }

    public int getNbRepetition() {
        return nbRepetition;
    }

    public void setNbRepetition(int nbRepetition) {
        this.nbRepetition = nbRepetition;
    }
}
