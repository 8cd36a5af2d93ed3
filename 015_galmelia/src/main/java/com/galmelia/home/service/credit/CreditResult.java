/*
 * Mutable holder for the outputs of a credit calculation: an end date, a payment count, a payment
 * amount, a rate and the total borrowed, each exposed through a plain getter and setter.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class CreditResult {
	/* Date de fin du paiement par les echeances */
	private Date dateTo;
	/* Nombre d echeances */
	private int nbPayment;
	/* Echeance */
	private double payment;
	/* TAEG */
	private double teg;
	/* Total de l emprunt */
	private double totalCredit;
	
	public Date getDateTo() {
		return dateTo;
	}
	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}
	public int getNbPayment() {
		return nbPayment;
	}
	public void setNbPayment(int nbPayment) {
		this.nbPayment = nbPayment;
	}
	public double getPayment() {
		return payment;
	}
	/**
	 * Takes a boxed Double and converts it with Tools.getPrimitiveDouble before storing it, unlike
	 * setNbPayment, which takes a primitive; setTeg and setTotalCredit follow the same pattern.
	 */
	public void setPayment(Double payment) {
		this.payment = Tools.getPrimitiveDouble(payment);
	}
	public double getTeg() {
		return teg;
	}
	public void setTeg(Double teg) {
		this.teg = Tools.getPrimitiveDouble(teg);
	}
	public double getTotalCredit() {
		return totalCredit;
	}
	public void setTotalCredit(Double totalCredit) {
		this.totalCredit = Tools.getPrimitiveDouble(totalCredit);
	}
}
