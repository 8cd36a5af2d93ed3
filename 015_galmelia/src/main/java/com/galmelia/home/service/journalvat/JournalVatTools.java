/*
 * Fills the VAT journal columns of a JournalVat from one line's tax-inclusive and tax-exclusive
 * amounts. processamoutJournalVat first classifies the entry into a JournalVatType with the
 * private getJournalVatType and stores that type on the entry. It then derives the VAT amount as
 * the difference of the two amounts and writes it, sometimes with the HT base, into the columns
 * that match the type. Collected, DOM and intra entries also fill per-rate columns, and refund
 * part types get RegulBaseHt. The class keeps no state apart from its singleton, and it only sets
 * fields, never clears them.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.journalvat.model.JournalVatType;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;

public class JournalVatTools
{
    /**
     * Created eagerly, and the class has no instance fields, so every caller shares a stateless
     * object.
     */
    private static JournalVatTools theJournalVatTools = new JournalVatTools();

    public static JournalVatTools getInstance()
    {
        return theJournalVatTools;
    }

    /**
     * Classifies by part type first, then by localization, refund type and VAT type, in that
     * priority. Returns null when partType is null or is not EXPENDITURE, TAXE or INCOME.
     */
    private JournalVatType getJournalVatType(PartType partType, RefundType refundType, VatLocalizationType vatLocalizationType, VatType vatType)
    {
        JournalVatType result = null;

        if (partType != null)
        {
            switch (partType)
            {
                // Expenditures and taxes share one rule. INTRA localization wins over a refund,
                // and a refund wins over an immobilization VAT type. For example, an INTRA expense
                // with refund INCOME_EXPENDITURE and VAT type IMMO still yields INTRA.
                case EXPENDITURE:
                case TAXE:
                    if (vatLocalizationType != null && vatLocalizationType.equals(VatLocalizationType.INTRA))
                    {
                        result = JournalVatType.INTRA;
                    }
                    else if (refundType != null && refundType.equals(RefundType.INCOME_EXPENDITURE))
                    {
                        result = JournalVatType.REGUL_ON_COLLECTED;
                    }
                    else if (vatType != null && (vatType.equals(VatType.CURRENT_IMMO) || vatType.equals(VatType.IMMO)))
                    {
                        result = JournalVatType.DEDUCTIBLE_ON_IMMO;
                    }
                    else
                    {
                        result = JournalVatType.DEDUCTIBLE;
                    }
                    break;

                // For income, DOM localization wins over the refund check, so a DOM income with
                // refund INCOME_EXPENDITURE gives DOM. An income with INTRA localization gets no
                // special case and becomes COLLECTED or DEDUCTIBLE_TO_BE_REPAID.
                case INCOME:
                    if (vatLocalizationType != null && vatLocalizationType.equals(VatLocalizationType.DOM))
                    {
                        result = JournalVatType.DOM;
                    }
                    else if (refundType != null && refundType.equals(RefundType.INCOME_EXPENDITURE))
                    {
                        result = JournalVatType.DEDUCTIBLE_TO_BE_REPAID;
                    }
                    else
                    {
                        result = JournalVatType.COLLECTED;
                    }
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Does nothing for a null journalVat. The type is stored first because the switch and the rate
     * checks below read it back from the entry.
     */
    public void processamoutJournalVat(JournalVat journalVat, PartType partType, RefundType refundType, VatLocalizationType vatLocalizationType, VatType vatType, double amountTtc, double amountHt)
    {
        if (journalVat != null)
        {
            journalVat.setJournalVatType(getJournalVatType(partType, refundType, vatLocalizationType, vatType));
            // VAT is derived from the amounts, not from the rate. For example, amountTtc 119.6 and
            // amountHt 100 give a difference of about 19.6, which is passed through ToolsCommon
            // round with 2 as the precision argument.
            double amountVat = ToolsCommon.getInstance().round(amountTtc - amountHt, 2);
            journalVat.setAmountVat(amountVat);
            // A null type, which happens when the part type is unknown, skips both the column
            // switch and the per-rate columns, leaving only the type and amountVat set.
            if (journalVat.getJournalVatType() != null)
            {
                switch (journalVat.getJournalVatType())
                {
                    // Each case writes the same amountVat into every VAT column it names.
                    // COLLECTED and DOM also put amountHt into ca.
                    case COLLECTED:
                        journalVat.setCollected(amountVat);
                        journalVat.setCa(amountHt);
                        break;
                    case DEDUCTIBLE:
                        journalVat.setDeductible(amountVat);
                        journalVat.setOthersPropertyAndServicesVatToPaid(amountVat);
                        break;
                    // Immobilization VAT counts as deductible and is also recorded in
                    // Immobilization and PropertyDeductibleVatToPaid.
                    case DEDUCTIBLE_ON_IMMO:
                        journalVat.setDeductible(amountVat);
                        journalVat.setImmobilization(amountVat);
                        journalVat.setPropertyDeductibleVatToPaid(amountVat);
                        break;
                    // DEDUCTIBLE_TO_BE_REPAID can only come from income, yet it records the VAT as
                    // collected. REGUL_ON_COLLECTED can only come from expenditure or tax, and
                    // records it as deductible.
                    case DEDUCTIBLE_TO_BE_REPAID:
                        journalVat.setCollected(amountVat);
                        journalVat.setVatReducToReversVatToPaid(amountVat);
                        break;
                    case DOM:
                        journalVat.setCollected(amountVat);
                        journalVat.setCa(amountHt);
                        break;
                    // INTRA is the only case that sets both deductible and collected, and it also
                    // records amountHt in ca and in AcquiIntraBaseHt.
                    case INTRA:
                        journalVat.setDeductible(amountVat);
                        journalVat.setCollected(amountVat);
                        journalVat.setCa(amountHt);
                        journalVat.setAcquiIntraBaseHt(amountHt);
                        journalVat.setAcquiIntraBaseHtVatToPaid(amountVat);
                        journalVat.setOthersPropertyAndServicesVatToPaid(amountVat);
                        break;
                    case REGUL_ON_COLLECTED:
                        journalVat.setOthersVatToReducVatToPaid(amountVat);
                        journalVat.setDeductible(amountVat);
                        break;

                    default:
                        break;
                }

                // Per-rate columns need both a Vat on the entry and a localization. They apply
                // only to COLLECTED, DOM and INTRA entries, so deductible entries never fill them.
                if (journalVat.getVat() != null && vatLocalizationType != null)
                {
                    if (journalVat.getJournalVatType().equals(JournalVatType.COLLECTED) ||
                            journalVat.getJournalVatType().equals(JournalVatType.DOM) ||
                            journalVat.getJournalVatType().equals(JournalVatType.INTRA))
                    {
                        // Rates are matched exactly with Double.compare. EMPTY localization checks
                        // 19.6 and 5.5, DOM checks 8.5 and 2.1, and any other localization, INTRA
                        // included, fills no rate column. For example, a COLLECTED EMPTY entry at
                        // rate 5.5 with HT 100 and VAT 5.5 sets Vat55BaseHt to 100 and
                        // Vat55VatToPaid to 5.5.
                        switch (vatLocalizationType)
                        {
                            case EMPTY:
                                if (Double.compare(journalVat.getVat().getRate(), 19.6) == 0)
                                {
                                    journalVat.setVat196BaseHt(amountHt);
                                    journalVat.setVat196VatToPaid(amountVat);
                                }

                                if (Double.compare(journalVat.getVat().getRate(), 5.5) == 0)
                                {
                                    journalVat.setVat55BaseHt(amountHt);
                                    journalVat.setVat55VatToPaid(amountVat);
                                }
                                break;
                            case DOM:
                                if (Double.compare(journalVat.getVat().getRate(), 8.5) == 0)
                                {
                                    journalVat.setVat85BaseHt(amountHt);
                                    journalVat.setVat85VatToPaid(amountVat);
                                }

                                if (Double.compare(journalVat.getVat().getRate(), 2.1) == 0)
                                {
                                    journalVat.setVat21BaseHt(amountHt);
                                    journalVat.setVat21VatToPaid(amountVat);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Runs even when the type is null. Any entry whose VatPartType is REFUND_EXPENDITURE
            // or REFUND_INCOME also gets amountHt in RegulBaseHt.
            if (journalVat.getVatPartType() != null &&
                    (journalVat.getVatPartType().equals(VatPartType.REFUND_EXPENDITURE) ||
                            journalVat.getVatPartType().equals(VatPartType.REFUND_INCOME)))
            {
                journalVat.setRegulBaseHt(amountHt);
            }
        }
    }
}
