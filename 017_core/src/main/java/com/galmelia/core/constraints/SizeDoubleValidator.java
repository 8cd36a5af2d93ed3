/*
 * Bean Validation check that a Double lies between the min and max of a SizeDouble annotation
 * after rounding it to two decimals. initialize must run before isValid, and a null value counts
 * as valid.
 */
package com.galmelia.core.constraints;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class SizeDoubleValidator implements
		ConstraintValidator<SizeDouble, Double> {
	private double min;
	private double max;
	private boolean inclusive;

	@Override
	public void initialize(SizeDouble constraintAnnotation) {
		this.min = constraintAnnotation.min();
		this.max = constraintAnnotation.max();
		this.inclusive = constraintAnnotation.inclusive();

	}

	@Override
	public boolean isValid(Double object,
			ConstraintValidatorContext constraintContext) {
		if (object == null) {
			return true;
		}
		// update problem with double value imprecision
		Double roundValue = round(object.doubleValue(), 2);

		// The bounds are compared with the rounded value, so 4.999 becomes 5.0: it passes an
		// inclusive max of 5 and fails an exclusive one.
		if (inclusive) {
			return roundValue.compareTo(min) >= 0
					&& roundValue.compareTo(max) <= 0;
		} else {
			return roundValue.compareTo(min) > 0
					&& roundValue.compareTo(max) < 0;
		}
	}
	
	/**
	 * Scales by 10^howmuch, rounds with Math.round, then scales back, e.g. 1.236 with 2 gives
	 * 123.6, then 124, then 1.24; a null argument yields 0.0.
	 */
	public Double round(Double what, Integer howmuch) {
	  if (what != null && howmuch != null) {
          return Math.round(what * Math.pow(10, howmuch))
                  / Math.pow(10, howmuch);
      }else {
          return 0.0;
      }
	}
}
