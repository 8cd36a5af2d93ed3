/*
 * Validates and normalizes ExpenditureDetail entities. verify runs init first, so its checks see
 * the normalized entity. It then collects message keys from the generic verify service and from
 * its own consistency rules: the sub-category must match the category, and both must match the
 * detail's nature. It adds extra rules when the running Galmelia type is SARL_EDITION. init clears
 * the guarantees when no item is set and, for SARL_EDITION, derives the total including tax from
 * the total and the VAT rate. Errors are returned as a list rather than thrown, so an empty list
 * means the detail passed.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

public class ExpenditureDetailServiceImpl extends
    AbstractPersistService<ExpenditureDetail> implements
    ExpenditureDetailService
{

  public ExpenditureDetailServiceImpl()
  {
    super(ExpenditureDetail.class);
  }

  //---------------------------- verify ---------------------------------------
  @Override
  public List<MessageKey> verify(ExpenditureDetail pExpenditureDetail)
      throws ErrorException
  {
    // Initialisation
    init(pExpenditureDetail);

    List<MessageKey> listError = new ArrayList<MessageKey>();
    //------------ Verify ExpenditureDetail
    listError.addAll(VerifyServiceFactory.getVerifyService().verify(
        pExpenditureDetail));

    if (pExpenditureDetail != null)
    {
      //--------------------------------------------- NATURE ---------------------------------------------------------
      if (pExpenditureDetail.getSubCategory() != null)
      {
        //Verification sous categorie et categorie
        if (pExpenditureDetail.getSubCategory().getCategory() == null
            || pExpenditureDetail.getCategory() == null
            || !pExpenditureDetail.getSubCategory().getCategory().equals(
                pExpenditureDetail.getCategory()))
        {
          // This is raised when the sub-category has no category, the detail has no category, or
          // the two differ by equals.
          listError.add(new MessageKey(
              "error.category.not.corresponding.sub.category"));
        }

        //Verification de la nature de sous catégorie avec la nature du détail
        if (pExpenditureDetail.getSubCategory().getCategory() == null
                || pExpenditureDetail.getSubCategory().getCategory().getNature() == null
                || pExpenditureDetail.getNature() == null
                || !pExpenditureDetail.getSubCategory().getCategory().getNature().equals(pExpenditureDetail.getNature()))
        {
          // The nature is read through the sub-category's category, so a missing category there
          // raises this key as well as the previous one.
          listError.add(new MessageKey("error.nature.not.corresponding.sub.category"));
        }

      }

      //Verification de la nature de catégorie avec la nature du détail
      if (pExpenditureDetail.getCategory() != null
          && (pExpenditureDetail.getCategory().getNature() == null
              || pExpenditureDetail.getNature() == null
              || !pExpenditureDetail.getCategory().getNature().equals(pExpenditureDetail.getNature())))
      {
        // This check is independent of the sub-category block. A detail with no category skips it,
        // but a null nature on either side counts as a mismatch.
        listError.add(new MessageKey("error.nature.not.corresponding.category"));
      }

      //--------------------------------------------- Verification selon le galmelia ---------------------------------------------------------
      switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
      {
        // Only SARL_EDITION adds rules here: a CURRENT_IMMO VAT type requires an immobilization,
        // and a VAT entry is always required.
        case SARL_EDITION:
          if (pExpenditureDetail.getVatType() != null &&
              pExpenditureDetail.getVatType().equals(VatType.CURRENT_IMMO) &&
              pExpenditureDetail.getCurrentImmobilization() == null)
          {
            listError.add(new MessageKey("error.current.immobilization"));
          }
          if (pExpenditureDetail.getVat() == null)
          {
            listError.add(new MessageKey("error.vat"));
          }
          break;

        default:
          break;
      }
    }
    else
    {
      // A null detail has already been through init, which ignores it, and through the generic
      // verifier; here it gets this single key.
      listError.add(new MessageKey("error.expenditure.detail"));
    }

    return listError;
  }

  //---------------------------- init ---------------------------------------
  @Override
  public void init(ExpenditureDetail pExpenditureDetail)
  {
    // verify calls this before any check, and it changes the entity in place.
    if (pExpenditureDetail != null)
    {
      //--------------------------------------------- Champs Generaux ---------------------------------------------------------

      //Annulation des garanties si pas d'article
      if (pExpenditureDetail.getItem() == null)
      {
        pExpenditureDetail.setGuarantees(null);
      }

      //--------------------------------------------- Calcul selon le galmelia ---------------------------------------------------------
      switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
      {
        case SARL_EDITION:
          //Montant Total TTC
          if (pExpenditureDetail.getVat() != null)
          {
            // Example: a total of 200 at a rate of 20 gives 200 + 200*20/100 = 240. With no VAT
            // entry, or under any other edition, the existing TTC amount is left unchanged.
            pExpenditureDetail.setAmountTotalTTC(pExpenditureDetail.getAmountTotal()
                + (pExpenditureDetail.getAmountTotal()
                * pExpenditureDetail.getVat().getRate()) / 100.0);
          }
          break;

        default:
          break;
      }
    }

  }

}
