/*
 * JPA entity, stored in table CaptchaSession, holding one captcha's expected result and its date,
 * plus an Access assigned through the Persist contract. The id is generated by the persistence
 * provider. The two-argument constructor fills date and result, while JPA uses the no-argument
 * one. cloneDeep relies on Object.clone, so the copy shares the same Date and Access references.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CaptchaSession")
public class CaptchaSession implements Persist<CaptchaSession>, Identifiable {

	/**
	 * Serial Id
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	/**
	 * Expected captcha answer; it has a getter but no setter, so in Java code it is set only
	 * through the constructor.
	 */
	private String catchaResult;

	private Access access;

	/**
	 * Date de la capatcha
	 */
	@Temporal(TemporalType.DATE)
	private Date dateCaptcha;

	public CaptchaSession() {
	}

	public CaptchaSession(final Date dateCaptcha, final String catchaResult) {
		this.dateCaptcha = dateCaptcha;
		this.catchaResult = catchaResult;
	}

	public String getCatchaResult() {
		return catchaResult;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.entity.Persist#getAccess()
	 */
	@Override
	public Access getAccess() {
		return access;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.entity.Persist#setAccess(com.galmelia.core.entity.Access)
	 */
	@Override
	public void setAccess(final Access access) {
		this.access = access;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.entity.Persist#cloneDeep()
	 */
	@Override
	public CaptchaSession cloneDeep() {
		try {
			return (CaptchaSession) clone();
		} catch (CloneNotSupportedException ex) {
			Logger.getLogger(CaptchaSession.class.getName()).log(Level.SEVERE,
					null, ex);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.entity.Identifiable#getId()
	 */
	@Override
	public Long getId() {
		return id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.entity.Identifiable#setId(java.lang.Long)
	 */
	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Date getDateCaptcha() {
		return dateCaptcha;
	}

	public void setDateCaptcha(final Date dateCaptcha) {
		this.dateCaptcha = dateCaptcha;
	}
}
