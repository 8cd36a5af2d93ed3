/*
 * Checks the SizeDouble, SizeInteger and SizeLong constraints through a default Bean Validation
 * validator. It builds an entity whose default values pass, then sets values just outside each
 * bound, then values on or just inside the bounds.
 */
package com.galmelia.core.constraints;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class SizeConstraintsTest {

    public static class Entry {
        @SizeDouble(inclusive = false)
        private double amount = 1d;
        @SizeDouble(inclusive = true)
        private double quantity = 0d;
        @SizeInteger(min = 0, max = 24)
        private int nbRepetition = 0;
        @SizeLong(inclusive = false)
        private Long number;
    }

    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Gives the names of the properties that break a constraint, sorted because validate returns a
     * set with no fixed order.
     */
    private List<String> invalid(Entry entry) {
        List<String> properties = new ArrayList<String>();
        for (ConstraintViolation<Entry> violation : validator.validate(entry)) {
            properties.add(violation.getPropertyPath().toString());
        }
        Collections.sort(properties);
        return properties;
    }

    @Test
    public void sizesOfAnEntity() {
        Entry entry = new Entry();
        assertEquals(Collections.emptyList(), invalid(entry));

        // strictly positive amount, rounded to the cent; positive or zero quantity
        entry.amount = 0.004;
        entry.quantity = -0.01;
        // 25 is one above max = 24, and 0 is refused by inclusive = false on number.
        entry.nbRepetition = 25;
        entry.number = 0L;
        assertEquals(List.of("amount", "nbRepetition", "number", "quantity"), invalid(entry));

        entry.amount = 0.01;
        // Zero and 24 pass because inclusive defaults to true, and 1 is the first long above the
        // exclusive zero.
        entry.quantity = 0;
        entry.nbRepetition = 24;
        entry.number = 1L;
        assertEquals(Collections.emptyList(), invalid(entry));
    }
}
