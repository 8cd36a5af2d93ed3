/*
 * Validates and prepares a taxe detail line. init fills the tax-inclusive total for the
 * SARL_EDITION variant. verify calls init first, runs the generic verification, then checks that
 * nature, category and sub-category agree with each other.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.taxe.TaxeDetail;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Titre : </b> TaxeDetailServiceImpl<br/>
 */
@DisallowedWhenAccountNoBuy
public class TaxeDetailServiceImpl extends AbstractPersistService<TaxeDetail>
		implements TaxeDetailService {

	public TaxeDetailServiceImpl() {
		super(TaxeDetail.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<MessageKey> verify(TaxeDetail entity) throws ErrorException {
		// init runs before the generic verification so a computed TTC total is in place when the
		// entity is checked; on a null entity it does nothing, and the generic verification still
		// receives null.
		init(entity);
		List<MessageKey> listError = new ArrayList<MessageKey>();
		listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
		// Each consistency check fires only when the finer level is set, and a missing parent in
		// the chain then counts as a mismatch: a sub-category whose category is null yields the
		// category error even if the detail's own category is set.
		if (entity != null) {
			// Vérifie le sous catégorie et la sous catégorie correspond
			// à la catégorie
			if (entity.getSubCategory() != null
					&& (entity.getSubCategory().getCategory() == null
							|| entity.getCategory() == null || !entity
							.getSubCategory().getCategory()
							.equals(entity.getCategory()))) {
				listError
						.add(new MessageKey("error.category.not.corresponding.sub.category"));
			}

			// Vérifie la nature et la nature correspond à la sous catégorie
			if (entity.getSubCategory() != null
					&& (entity.getSubCategory().getCategory() == null
							|| entity.getSubCategory().getCategory()
									.getNature() == null
							|| entity.getNature() == null || !entity
							.getSubCategory().getCategory().getNature()
							.equals(entity.getNature()))) {
				listError
						.add(new MessageKey("error.nature.not.corresponding.sub.category"));
			}
			// Vérifie la catégorie etla catégorie correspond à la nature
			if (entity.getCategory() != null
					&& (entity.getCategory().getNature() == null
							|| entity.getNature() == null || !entity
							.getCategory().getNature()
							.equals(entity.getNature()))) {
				listError
						.add(new MessageKey("error.nature.not.corresponding.category"));
			}

			// Only the SARL_EDITION variant requires a VAT, the same variant in which init derives
			// the TTC total from it.
			switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				if (entity.getVat() == null) {
					listError.add(new MessageKey("error.vat"));
				}
				break;
			default:
				break;
			}

		} else {
			listError.add(new MessageKey("error.taxe.detail"));
		}
		return listError;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(TaxeDetail entity) {
		if (entity != null) {
			switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				// Calcul la montant total TTC
				if (entity.getVat() != null) {
					// TTC is the amount plus its VAT share, the rate being a percentage: amount
					// 200 at rate 20 gives 200 + 200*20/100 = 240. Without a VAT, or in other
					// editions, the stored total is left unchanged.
					entity.setAmountTotalTTC(entity.getAmount()
							+ entity.getAmount() * entity.getVat().getRate()
							/ 100.0);
				}
				break;
			default:
				break;
			}
		}
	}
}
