/*
 * Bean Validation check that a Long lies within the min and max of a SizeLong annotation, where
 * inclusive chooses closed or open bounds. A null value counts as valid.
 */
package com.galmelia.core.constraints;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class SizeLongValidator implements ConstraintValidator<SizeLong, Long> {
	private long min;
	private long max;
	private boolean inclusive;

	@Override
	public void initialize(SizeLong constraintAnnotation) {
		this.min = constraintAnnotation.min();
		this.max = constraintAnnotation.max();
		this.inclusive = constraintAnnotation.inclusive();

	}

	@Override
	public boolean isValid(Long object,
			ConstraintValidatorContext constraintContext) {
		if (object == null) {
			return true;
		}
		// With min 1 and max 10, the value 10 passes when inclusive and fails otherwise.
		if (inclusive) {
			return object.compareTo(min) >= 0 && object.compareTo(max) <= 0;
		} else {
			return object.compareTo(min) > 0 && object.compareTo(max) < 0;
		}
	}
}
