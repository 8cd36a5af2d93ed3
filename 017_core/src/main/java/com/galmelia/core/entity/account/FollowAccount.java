/*
 * Identifiable bean holding an account's activation and maintenance flags, reference, user limit
 * and expiry date, with plain accessors. Its Attribute enum offers the same properties as
 * AttributeType values, plus EMPTY.
 */
package com.galmelia.core.entity.account;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;

import java.util.Date;

@SuppressWarnings("serial")
public class FollowAccount implements Identifiable {

	/**
	 * The constants mirror the fields in upper-case form, except EMPTY, which has no matching
	 * field.
	 */
	public static enum Attribute implements AttributeType {
		EMPTY, ACTIVATED, MAINTENANCE, REFERENCE, EXPIRE_DATE, MAXUSER
	};

	private Long id;
	private boolean activated;
	private boolean maintenance;
	private String reference;
	/**
	 * Primitive, so it defaults to 0 and cannot be null, like the two boolean flags.
	 */
	private int maxUser;
	private Date expireDate;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public boolean isMaintenance() {
		return this.maintenance;
	}

	public void setMaintenance(final boolean maintenance) {
		this.maintenance = maintenance;
	}

	public int getMaxUser() {
		return this.maxUser;
	}

	public void setMaxUser(final int maxUser) {
		this.maxUser = maxUser;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isActivated() {
		return this.activated;
	}

	public void setActivated(final boolean activated) {
		this.activated = activated;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

}
