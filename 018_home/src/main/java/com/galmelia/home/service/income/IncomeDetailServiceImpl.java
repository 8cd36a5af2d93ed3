/*
 * Checks and prepares income detail lines. verify first calls init, which under SARL_EDITION
 * recomputes amountTotalTTC from the amount and the VAT rate. It then collects the generic
 * verification errors, checks that sub-category, category and nature agree, and requires a VAT
 * under SARL_EDITION. Problems come back as message keys, not exceptions.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.income.IncomeDetail;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailServiceImpl extends AbstractPersistService<IncomeDetail> implements IncomeDetailService {
    /**
     * Default constructor.
     */
    public IncomeDetailServiceImpl() {
        super(IncomeDetail.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<MessageKey> verify(IncomeDetail entity) throws ErrorException {
        // initialisation des attributs en fonction du type de facturation
        init(entity);

        // Errors from the generic verify service come first, followed by this class's own checks.
        List<MessageKey> listError = new ArrayList<MessageKey>();
        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
        if (entity != null) {
            // corresponding intern category and intern sub category
            if (entity.getSubCategory() != null) {
                // The sub-category's own category must equal the detail's category. A null on
                // either side also counts as a mismatch.
                if ((entity.getSubCategory().getCategory() == null) || (entity.getCategory() == null) ||
                        !entity.getSubCategory().getCategory().equals(entity.getCategory())) {
                    listError.add(new MessageKey("error.category.not.corresponding.sub.category")); // NOI18N
                }

                // Nature is checked separately through the sub-category's category. A single wrong
                // sub-category can therefore add both this error and the category error.
                if ((entity.getSubCategory().getCategory() == null) ||
                        (entity.getSubCategory().getCategory().getNature() == null) || (entity.getNature() == null) ||
                        !entity.getSubCategory().getCategory().getNature().equals(entity.getNature())) {
                    listError.add(new MessageKey("error.nature.not.corresponding.sub.category")); // NOI18N
                }
            }

            // This check runs only when a category is set. A missing category adds no nature error
            // here.
            if ((entity.getCategory() != null) &&
                    ((entity.getCategory().getNature() == null) || (entity.getNature() == null) ||
                    !entity.getCategory().getNature().equals(entity.getNature()))) {
                listError.add(new MessageKey("error.nature.not.corresponding.category")); // NOI18N
            }

            // attribute depends of galmelia type
            switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                case SARL_EDITION:
                    // Only SARL_EDITION requires a VAT. In that case init left amountTotalTTC
                    // unchanged, because the VAT was missing.
                    if (entity.getVat() == null) {
                        listError.add(new MessageKey("error.vat")); // NOI18N
                    }

                    break;
                default:
                    break;
            }
        } else {
            // A null detail yields this key in addition to whatever the generic verify service
            // returned for null.
            listError.add(new MessageKey("error.income.detail")); // NOI18N
        }

        return listError;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(IncomeDetail entity) {
        if (entity != null) {
            // initialisation des attributs en fonction du type de facturation
            switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                case SARL_EDITION:
                    // gestion de la tva au detail
                    if (entity.getVat() != null) {
                        // The rate is a percentage added to the amount. For example, amount 100
                        // with rate 20 gives 100 + (100 * 20) / 100 = 120. Without a VAT, the
                        // stored total is not touched.
                        entity
                            .setAmountTotalTTC(entity.getAmount() + ((entity.getAmount() * entity.getVat().getRate()) /
                                100.0));
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
