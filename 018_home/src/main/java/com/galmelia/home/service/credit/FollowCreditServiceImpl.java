/*
 * Follow service for credits. It supplies new Credit instances, takes the credit persistence
 * service and follow DAO from CreditFactory, and searches through that DAO. Its get, remove and
 * removes delegate to the superclass and only add RolesAllowedWhenAccountExpired("ROLE_USER"),
 * which every public method here except createExpenditure carries. createExpenditure turns one
 * amortization plan line into an unsaved Expenditure split into capital, interest and insurance
 * details.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.entity.credit.FollowCredit;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.nature.NatureFactory;
import com.galmelia.home.service.tier.TierFactory;
import com.galmelia.home.service.vat.VatFactory;

import java.util.ArrayList;
import java.util.List;

public class FollowCreditServiceImpl extends
		AbstractFollowService<FollowCredit, Credit> implements
		FollowCreditService {

	/**
	 * Constructor
	 */
	FollowCreditServiceImpl() {
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Credit getInstance() {
		return new Credit();
	}

	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public PersistService<Credit> getPersistService() {
		return (PersistService<Credit>) CreditFactory.getCreditService();
	}

	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public FollowDao<FollowCredit> getFollowDao() {
		return CreditFactory.getFollowCreditDao();
	}

	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public List<FollowCredit> search(Paginator paginator, Object... varargs)
			throws ErrorException {
		// Returns null, not an empty list, when getFollowDao yields no DAO.
		if (getFollowDao() != null) {
			return getFollowDao().search(paginator, varargs);
		}
		return null;
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Credit get(FollowCredit followEntity) throws ErrorException {
		return super.get(followEntity);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public void remove(FollowCredit followEntity) throws ErrorException {
		super.remove(followEntity);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public void removes(List<FollowCredit> followEntityList)
			throws ErrorException {
		super.removes(followEntityList);
	}

	/**
	 * generer une opération
	 * 
	 * @param followAmortizationPlan
	 * @return
	 * @throws ErrorException
	 */
	public Expenditure createExpenditure(
			FollowAmortizationPlan followAmortizationPlan) throws ErrorException {
		// A null plan line gives null.
		if (followAmortizationPlan != null) {
			// The header takes the plan line's date, and its total as amountTTC; that total is
			// copied as given, not computed from the details.
			final Expenditure expenditure = new Expenditure();
			expenditure.setDateExpenditure(followAmortizationPlan.getDate());
			expenditure.setAmountTTC(followAmortizationPlan.getTotal());
			// Tier
			Tier tier = (Tier) TierFactory.getTierService().get(
					followAmortizationPlan.getIdTiers());
			// Whatever the tier lookup by idTiers returns, null included, is set on the
			// expenditure.
			expenditure.setTier(tier);
			// The VAT entry and the three natures are fetched by fixed keys; a lookup that finds
			// nothing shows up only in the null check below.
			Vat vat = VatFactory.getVatService().get(0.0);
			Nature natureRefundCapital = NatureFactory.getNatureService().get(
					164000);
			Nature natureRefundInteret = NatureFactory.getNatureService().get(
					661000);
			Nature natureRefundInsurance = NatureFactory.getNatureService()
					.get(616000);
			// Details are attached only when all four lookups return non-null; otherwise the
			// expenditure keeps its header fields and no details list is set.
			if (vat != null && natureRefundCapital != null
					&& natureRefundInteret != null
					&& natureRefundInsurance != null) {
				// Each detail puts one component value in amount, amountTotal and amountTotalTTC
				// and shares the same VAT entry. For capital 500, interest 40 and insurance 10,
				// the three details carry 500, 40 and 10.
				final ExpenditureDetail refundCapital = new ExpenditureDetail();
				refundCapital.setAmount(followAmortizationPlan.getCapital());
				refundCapital.setAmountTotal(followAmortizationPlan.getCapital());
				refundCapital.setAmountTotalTTC(followAmortizationPlan.getCapital());
				refundCapital.setVat(vat);
				refundCapital.setNature(natureRefundCapital);
				final ExpenditureDetail refundInteret = new ExpenditureDetail();
				refundInteret.setAmount(followAmortizationPlan.getInterest());
				refundInteret.setAmountTotal(followAmortizationPlan.getInterest());
				refundInteret.setAmountTotalTTC(followAmortizationPlan.getInterest());
				refundInteret.setVat(vat);
				refundInteret.setNature(natureRefundInteret);
				final ExpenditureDetail refundInsurance = new ExpenditureDetail();
				refundInsurance.setAmount(followAmortizationPlan.getInsurance());
				refundInsurance.setAmountTotal(followAmortizationPlan.getInsurance());
				refundInsurance.setAmountTotalTTC(followAmortizationPlan.getInsurance());
				refundInsurance.setVat(vat);
				refundInsurance.setNature(natureRefundInsurance);

				// A fresh list replaces any existing one, and the details are added in the order
				// capital, interest, insurance.
				expenditure.setExpenditureDetails(new ArrayList<ExpenditureDetail>());
				expenditure.getExpenditureDetails().add(refundCapital);
				expenditure.getExpenditureDetails().add(refundInteret);
				expenditure.getExpenditureDetails().add(refundInsurance);

			}
			// Nothing here saves the expenditure; it is only returned.
			return expenditure;
		}
		return null;
	}

}
