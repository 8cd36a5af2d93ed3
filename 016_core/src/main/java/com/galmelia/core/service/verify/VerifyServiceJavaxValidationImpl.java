/*
 * Turns Bean Validation constraint violations into message keys, one per violation, named after
 * the violating property, e.g. error.expiration.date. The key also carries the constraint's limits
 * or pattern as arguments. The validator factory is built once per instance, and a validator is
 * taken from it on each call.
 */
package com.galmelia.core.service.verify;

import com.galmelia.core.entity.MessageKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public class VerifyServiceJavaxValidationImpl implements VerifyService {
	private ValidatorFactory factory = Validation.buildDefaultValidatorFactory();

	@Override
	public List<MessageKey> verify(Object entity) {
		ArrayList<MessageKey> list = new ArrayList<>();
		// A null entity gives an empty list rather than a violation.
		if (entity == null) {
			return list;
		}

		Validator validator = factory.getValidator();
		for (ConstraintViolation constraintViolation : validator.validate(entity)) {
			Map<String, Object> violations = constraintViolation.getConstraintDescriptor().getAttributes();
			MessageKey messageKey = new MessageKey(convertAttibuteName(constraintViolation.getPropertyPath().toString()));
			Set<Entry<String, Object>> entries = violations.entrySet();
			for (Entry<String, Object> entry : entries) {
				// Only attributes known to getArgsType are attached; message, groups and payload
				// give null and are skipped. E.g. @Size(min=4, max=50) adds MIN "4" and MAX "50".
				MessageKey.ArgsType argsType = getArgsType(entry.getKey());
				if (argsType != null) {
					messageKey.appendArgs(argsType, entry.getValue().toString());
				}
			}
			list.add(messageKey);
		}
		return list;
	}
	
	private MessageKey.ArgsType getArgsType(String value) {
		if ("max".equals(value)) {
			return MessageKey.ArgsType.MAX;
		}
		if ("min".equals(value)) {
			return MessageKey.ArgsType.MIN;
		}
		if ("integer".equals(value)) {
			return MessageKey.ArgsType.INTEGER;
		}
		if ("fraction".equals(value)) {
			return MessageKey.ArgsType.FRACTION;
		}
		if ("regexp".equals(value)) {
			return MessageKey.ArgsType.REGEXP;
		}
		return null;
	}
	
	/**
	 * Example: "client.expirationDate" keeps "expirationDate" after the last dot. Each capital
	 * becomes a dot plus its lower case, which gives "error.expiration.date". A path without a
	 * dot, such as "login", gives "error.login".
	 */
	private String convertAttibuteName(String value) {
		int index = value.lastIndexOf(".");
		if (index < 0) {
			index = 0;
		}
		else {
			index++;
		}
		value = value.substring(index, value.length());
		StringBuilder builder = new StringBuilder();
		builder.append("error.");
		for (char c : value.toCharArray()) {
			if (Character.isUpperCase(c)) {
				builder.append('.');
				c = Character.toLowerCase(c);
			}
			builder.append(c);
		}
		return builder.toString();
	}
}
