/*
 * Computes a loan's fixed monthly payment and builds its month-by-month amortization schedule. The
 * payment uses the annuity formula on the combined interest and insurance rate.
 * generateFollowAmortizationPlan first calls calculate, then takes the payment and payment count
 * from its result. For each date supplied by ToolsCommon it splits that payment into interest,
 * insurance and capital, and carries the remaining balance forward. A single shared instance is
 * reached through getInstance.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ToolsCredit {
	private static ToolsCredit toolsCredit = new ToolsCredit();
	
	
	public static ToolsCredit getInstance() {
		return toolsCredit;
	}

	/**
	 * Calcul des parametres d'un credit 
	 * 
	 * @param dateFrom						Date de debut du credit
	 * @param capital						Montant de l'emprunt
	 * @param duration						Duree du credit
	 * @param durationType					Type de duree du credit
	 * @param primeOther					Frais divers
	 * @param primeInsurance				Prime d assurance
	 * @param rateInterest					Taux d interet
	 * @param rateInsurance					Taux d assurance
	 */
	public CreditResult calculate (Date dateFrom, Double capital, Integer duration, DurationType durationType, Double primeOther, Double primeInsurance, Double rateInterest, Double rateInsurance) throws ErrorException {

		CreditResult creditResult = new CreditResult();
		
		// When any of these inputs is null, the result keeps only the TEG set below. Capital and
		// the two premiums instead default to 0.
		if ((dateFrom != null) && (duration != null) && (durationType != null) && (rateInterest != null) && (rateInsurance != null)) {
			int durationInMonths = 0;
			double t = 0;
			Date dateTo = dateFrom;
			Calendar calendarDateFrom = new GregorianCalendar();
			calendarDateFrom.setTime(dateFrom);
			
			if (durationType.equals(DurationType.YEAR)) {
				durationInMonths += (duration * 12);
			} else {
				durationInMonths += duration;
			}
			// Adds months minus one, so dateTo is the date of the last payment: 2 YEAR gives 24
			// payments and a dateTo 23 months after dateFrom.
			calendarDateFrom.add(Calendar.MONTH, durationInMonths-1);
			dateTo = calendarDateFrom.getTime();
			// Monthly rate as a fraction of the summed annual percentages, e.g. 4 and 0.8 give
			// 0.004.
			t = ((rateInterest + rateInsurance) / 100) / 12;
			creditResult.setDateTo(dateTo);
			creditResult.setNbPayment(durationInMonths);
			double capitalValue = (capital != null) ? capital : 0;
			double primeInsuranceValue = (primeInsurance != null) ? primeInsurance : 0;
			double primeOtherValue = (primeOther != null) ? primeOther : 0;
			// Guards the division by durationInMonths. A zero rate uses straight division instead
			// of the annuity formula, e.g. capital 1200 over 12 months with both rates 0 gives
			// 100. The flat premiums are then added to every payment.
			if (durationInMonths > 0)
				creditResult.setPayment(ToolsCommon.getInstance().round((((t == 0) ? (capitalValue / durationInMonths) : (capitalValue * (t / (1 - Math.pow(1+t, -durationInMonths))))) + primeInsuranceValue + primeOtherValue), 2));
			creditResult.setTotalCredit(ToolsCommon.getInstance().round((creditResult.getPayment() * durationInMonths), 2));
		}
		// Both rates are added to the TEG held by the result, even when the schedule inputs were
		// missing.
		if (rateInsurance != null) 
			creditResult.setTeg(creditResult.getTeg() + rateInsurance);
		if (rateInterest != null)
			creditResult.setTeg(creditResult.getTeg() + rateInterest);
		
		return creditResult;
	}
	

	/**
	 * Generer la liste des elements du plan de financement  
	 * 
	 * @param dateSettledUntil					Date d arret du prelevement automatique
	 * @param id								Id du plan
	 * @param idTiers							Id du tiers
	 * @param creditObject						Objet du credit
	 * @param dateFrom							Date de debut
	 * @param capital							Montant du credit
	 * @param duration							Duree du credit
	 * @param durationType						Type de duree du credit (DurationType)
	 * @param primeOther						Autre frais
	 * @param primeInsurance					Montant de l'assurance
	 * @param rateInterest						Taux d'intérét
	 * @param rateInsurance						Taux d'assurance
	 */
	public List<FollowAmortizationPlan> generateFollowAmortizationPlan(Date dateSettledUntil, Long id, Long idTiers, String creditObject, Date dateFrom, Double capital, Integer duration, DurationType durationType, Double primeOther, Double primeInsurance, Double rateInterest, Double rateInsurance) throws ErrorException {

		CreditResult creditResult = calculate(dateFrom, capital, duration, durationType, primeOther, primeInsurance, rateInterest, rateInsurance);
		
		List<FollowAmortizationPlan> listFollowBorrowingRoyalties =  new ArrayList<FollowAmortizationPlan>();
		if (dateFrom != null) {
			Calendar dateRef = new GregorianCalendar();
			dateRef.setTime(dateFrom);
			// One date per payment, monthly from dateFrom, so the schedule has nbPayment rows.
			List<Date> listDate = ToolsCommon.getInstance().getListDate(dateRef.getTime(), FrequencyType.MONTHLY, creditResult.getNbPayment());

			if (listDate != null) {
				double capitalTmp = 0;
				if (capital != null)
					capitalTmp = capital;
				double interest = 0;
				double insurance = 0;
				double credenceAmortized = 0;
				double capitalRemaining = 0;
				for (int i=0; i<listDate.size(); i++) {
					// Interest is charged on the balance still owed at the start of the month,
					// plus the flat other fees.
					interest = ToolsCommon.getInstance().round(((capitalTmp * (rateInterest / 100 / 12)) + ((primeOther != null) ? primeOther : 0)), 2);
					insurance = ToolsCommon.getInstance().round(((capitalTmp * (rateInsurance / 100 / 12)) + ((primeInsurance != null) ? primeInsurance : 0)), 2);
					// The capital repaid is whatever remains of the fixed payment after interest
					// and insurance, so it grows as the balance shrinks.
					credenceAmortized = ToolsCommon.getInstance().round(creditResult.getPayment() - interest - insurance, 2);
					capitalRemaining = ToolsCommon.getInstance().round(capitalTmp - credenceAmortized, 2);
					double restCapitalRemaining = 0; 
					// Rounding leaves a small residual on the last row. Whether positive or
					// negative, it is folded into that row's capital and recorded in
					// restCapitalRemaining, so the final balance is exactly 0.
					if (((i == (listDate.size()-1)) && (capitalRemaining > 0))) {
						restCapitalRemaining = capitalRemaining;
						credenceAmortized += capitalRemaining;
						capitalRemaining = 0;
					}
					if (((i == (listDate.size()-1)) && (capitalRemaining < 0))) {
						restCapitalRemaining = capitalRemaining;
						credenceAmortized += capitalRemaining;
						capitalRemaining = 0;
					}

					FollowAmortizationPlan followAmortizationPlan = new FollowAmortizationPlan();
					followAmortizationPlan.setId(id);
					followAmortizationPlan.setNumber(i+1);
					followAmortizationPlan.setCreditObject(creditObject);
					followAmortizationPlan.setDate(listDate.get(i));
					followAmortizationPlan.setCredit(capital);
					followAmortizationPlan.setInterest(ToolsCommon.getInstance().round(interest, 2));
					followAmortizationPlan.setInsurance(ToolsCommon.getInstance().round(insurance, 2));
					followAmortizationPlan.setCapital(ToolsCommon.getInstance().round(credenceAmortized, 2));
					followAmortizationPlan.setTotal(ToolsCommon.getInstance().round(followAmortizationPlan.getInterest() + followAmortizationPlan.getInsurance() + followAmortizationPlan.getCapital(), 2));
					followAmortizationPlan.setRemains(capitalRemaining);
					followAmortizationPlan.setRestCapitalRemaining(restCapitalRemaining);
					followAmortizationPlan.setIdTiers(idTiers);
					// Carries this row's balance into the next iteration before any filtering, so
					// skipped rows still reduce the balance.
					capitalTmp = capitalRemaining;
					// Only rows dated after the day before dateSettledUntil are kept, along with
					// rows with no date. Without a cutoff every row is returned.
					if (dateSettledUntil != null) {
						Calendar now = new GregorianCalendar();
						now.setTime(dateSettledUntil);
						now.add(Calendar.DAY_OF_MONTH, -1);
						if ((followAmortizationPlan.getDate() == null) || (followAmortizationPlan.getDate().getTime() > now.getTime().getTime())) {
							listFollowBorrowingRoyalties.add(followAmortizationPlan);
						}
					} else {
						listFollowBorrowingRoyalties.add(followAmortizationPlan);
					}
				}
			}
		}
		return listFollowBorrowingRoyalties;
	}
	
}
