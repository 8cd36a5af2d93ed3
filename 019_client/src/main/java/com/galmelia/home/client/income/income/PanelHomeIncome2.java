/*
 * Drives the second step of an income entry, where the income's amount is split into detail lines
 * (IncomeDetail) that are shown in a table and kept in the Income held by the first income panel.
 * Theme, nature, category, subcategory and VAT are picked on separate follow panels that send the
 * choice back through the SetObject overloads. Those overloads fill a chosen subcategory's
 * category and that category's nature upward, and a pick made at a higher level clears the lower
 * levels. calculate subtracts the listed details from the income's amount to give the remaining
 * balance and table totals. reset reloads the first panel's data and offers the remaining balance
 * as the next amount. The SARL_EDITION type adds a VAT-inclusive amount and a VAT rate, and
 * switches to TTC totals, labels and table model.
 */
package com.galmelia.home.client.income.income;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.income.income.model.ModelLinkIncome;
import com.galmelia.home.client.income.income.table.PanelEditorCellPanelHomeIncome2;
import com.galmelia.home.client.income.income.table.TableModelPanelHomeIncome2;
import com.galmelia.home.client.income.income.table.TableModelPanelHomeIncome2SarlEdition;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeDetail;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

/**
 * Panel for the details of an income
 */
public class PanelHomeIncome2 extends PanelCorePersistList<Income, IncomeDetail>
        implements SetObject {

    /**
     * Fields for display
     */
    private PanelCoreChoiceTextField tier;
    /**
     * Read-only display of the amount still to split; calculate writes it and reset copies
     * calculate's result into it, so it never holds user input.
     */
    private PanelCoreChoiceTextField balance;
    /**
     * Amount of the detail being edited; in SARL_EDITION it is the amount before tax, and every
     * key release recomputes amountTtc from it and the chosen VAT.
     */
    private PanelCoreChoiceTextField amount;
    /**
     * Read-only copy of the income date from the first panel, filled by reset.
     */
    private PanelCoreChoiceTextField dateIncome;
    /**
     * The four choosers below only show labels; the chosen entities live in the matching *Entity
     * fields, and those fields are what getFieldList copies into the detail.
     */
    private PanelCoreChoiceEntity theme;
    private PanelCoreChoiceEntity nature;
    private PanelCoreChoiceEntity category;
    private PanelCoreChoiceEntity subCategory;

    /**
     * Fields for button
     */
    private PanelCoreButton buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);

    /**
     * Object
     */
    private Theme themeEntity;
    /**
     * Besides being saved, natureEntity and categoryEntity are read by the category and
     * subcategory title buttons to narrow what the follow panels offer.
     */
    private Nature natureEntity;
    private Category categoryEntity;
    private SubCategory subCategoryEntity;

    /**
     * ***************************************************** SARL ED
     */
    /**
     * Field for display
     */
    private PanelCoreChoiceTextField amountTtc;
    /**
     * VAT rate chooser; its entity in vatEntity is the second input of calculateAmmountTtc, so
     * changing it through setObject(Vat) refreshes amountTtc.
     */
    private PanelCoreChoiceEntity vat;

    /**
     * Object
     */
    private Vat vatEntity;

    /**
     * Constructor
     *
     */
    public PanelHomeIncome2() {
        // The same PanelHomeIncome2 constant is passed to each follow panel's setSelectMode below,
        // tying the follow panels' selection to this panel.
        super(true, true, true, true, PanelHomeEnum.PanelHomeIncome2);

        //Fields for display
        tier = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                .getBundleStructure("paid.by"), false, false, false);
        // In SARL_EDITION the balance is labelled as a TTC figure because calculate starts it from
        // the income's TTC amount there.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                        .getBundleStructure("balance.ttc"), false, false, false, true);
                break;
            default:
                balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                        .getBundleStructure("balance"), false, false, false, true);
                break;
        }
        // Both branches hook key release to calculateAmmountTtc; only the label key and the last
        // constructor flag differ between editions.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                        .getBundleStructure("amount.ht"), true, true, true, false) {
                    @Override
                    public void jTextFieldKeyReleased() {
                        PanelHomeIncome2.this.calculateAmmountTtc();
                    }
                };
                break;
            default:
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                        .getBundleStructure("amount"), true, true, true, true) {
                    @Override
                    public void jTextFieldKeyReleased() {
                        PanelHomeIncome2.this.calculateAmmountTtc();
                    }
                };
                break;
        }
        // Date and tier are filled from the first panel by reset and are not editable here.
        dateIncome = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                .getBundleStructure("date"), false, false, false);
        // Theme chooser: the title button opens the theme follow panel, the reset button clears
        // the theme through setObject((Theme) null).
        theme = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
                .getBundleStructure("theme"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                // Select mode is set on the follow panel before it is shown, so the panel is
                // already tied to this one when it opens.
                PanelHomeFactory.getInstance().getPanelHomeFollowTheme().setSelectMode(PanelHomeEnum.PanelHomeIncome2);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeIncome2.this.setObject((Theme) null);
            }
        };
        nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
                .getBundleStructure("nature"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeIncome2);
                // Unlike theme and VAT, which use addPanel, the nature, category and subcategory
                // pickers open with addPanelNoReset and then get their filter, so the filter is
                // applied after the panel is added.
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
                // The part type offered follows the first panel's refund type: INCOME_EXPENDITURE
                // lists EXPENDITURE natures, TAXE lists TAXE natures, and any other refund type
                // lists INCOME natures.
                switch (PanelHomeFactory.getInstance().getPanelHomeIncome1().getRefundType()) {
                    case INCOME_EXPENDITURE:
                        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.EXPENDITURE});
                        break;
                    case TAXE:
                        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.TAXE});
                        break;
                    default:
                        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.INCOME});
                        break;
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Category and subcategory are cleared with the nature because both are chosen
                // inside a nature, and keeping them would leave a mismatched chain.
                PanelHomeIncome2.this.setObject((Nature) null);
                //nature filter, reset of category and subCategory
                PanelHomeIncome2.this.setObject((Category) null);
                PanelHomeIncome2.this.setObject((SubCategory) null);
            }
        };
        category = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
                .getBundleStructure("category"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeIncome2);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
                //category filter corresponding to the nature
                if (natureEntity != null) {
                    // A chosen nature narrows the category list by being handed to the follow
                    // panel's setObject; only when no nature is chosen does the refund-type part
                    // filter apply.
                    PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
                } else {
                    switch (PanelHomeFactory.getInstance().getPanelHomeIncome1().getRefundType()) {
                        case INCOME_EXPENDITURE:
                            PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.EXPENDITURE});
                            break;
                        case TAXE:
                            PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.TAXE});
                            break;
                        default:
                            PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.INCOME});
                            break;
                    }
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Clearing a category also clears the subcategory, but keeps the nature.
                PanelHomeIncome2.this.setObject((Category) null);
                //category filter, reset of subCategory
                PanelHomeIncome2.this.setObject((SubCategory) null);
            }
        };
        subCategory = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
                .getBundleStructure("sub.category"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeIncome2);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
                //subcategory filter corresponding to the category
                if (categoryEntity != null) {
                    // The subcategory list is narrowed by the closest chosen parent: the category
                    // if set, else the nature, else the refund-type part filter (same mapping as
                    // for natures).
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
                } else if (natureEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
                } else {
                    switch (PanelHomeFactory.getInstance().getPanelHomeIncome1().getRefundType()) {
                        case INCOME_EXPENDITURE:
                            PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.EXPENDITURE});
                            break;
                        case TAXE:
                            PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.TAXE});
                            break;
                        default:
                            PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.INCOME});
                            break;
                    }
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeIncome2.this.setObject((SubCategory) null);
            }
        };

        /**
         * ***************************************************** SARL ED
         */
        amountTtc = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
                .getBundleStructure("amount.ttc"), false, true, false, true);
        // VAT chooser, shown in the SARL_EDITION layout only; resetting it passes null to
        // setObject(Vat), which also recomputes amountTtc.
        vat = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
                .getBundleStructure("vat.rate"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowVat().setSelectMode(PanelHomeEnum.PanelHomeIncome2);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowVat);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeIncome2.this.setObject((Vat) null);
            }
        };

        // The SARL_EDITION layout adds amountTtc and vat and moves nature to the first row. In the
        // other layout neither field is placed, yet both are still built, reset, and read by
        // calculateAmmountTtc and getFieldList.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                super.init(buttonAdd.getjButtonTitle(), null,
                        new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(tier, dateIncome, theme, nature),
                            new PanelCoreGridBagLayout().addCmp(amountTtc, balance, buttonAdd),
                            new PanelCoreGridBagLayout().addCmpBorder(category, subCategory, amount, vat)
                        });
                break;
            default:
                super.init(buttonAdd.getjButtonTitle(), null,
                        new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(tier, dateIncome, theme),
                            new PanelCoreGridBagLayout().addCmp(balance, amount, buttonAdd),
                            new PanelCoreGridBagLayout().addCmpBorder(nature, category, subCategory)
                        });
                break;
        }

        // Each error key is routed to the error label of the field it concerns; every detail-list
        // and balance error appears under the balance field, since it shows how much is left to
        // split.
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.vat", "error.select", vat.getjLabelError()),
            new KeyMapping("error.income.details", "error.list.size.all", balance.getjLabelError()),
            new KeyMapping("error.income.details.null", "error.list", balance.getjLabelError()),
            new KeyMapping("error.balance.details", "error.balance", balance.getjLabelError()),
            new KeyMapping("error.theme", "error.select", theme.getjLabelError()),
            new KeyMapping("error.nature", "error.select", nature.getjLabelError()),
            new KeyMapping("error.category", "error.select", category.getjLabelError()),
            new KeyMapping("error.category.not.corresponding.sub.category", "error.category.not.corresponding.sub.category", category.getjLabelError()),
            new KeyMapping("error.nature.not.corresponding.sub.category", "error.nature.not.corresponding.sub.category", nature.getjLabelError()),
            new KeyMapping("error.nature.not.corresponding.category", "error.nature.not.corresponding.category", nature.getjLabelError()),
            new KeyMapping("error.amount", "error.amount", amount.getjLabelError())
        });

        //Add image for button
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, theme.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        // Chooser buttons get the FIND image, the add button ADD_1, and the money fields CURRENCY.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, subCategory.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, balance.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        /**
         * ***************************************************** SARL ED
         */
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountTtc.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, vat.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    @Override
    public AbstractTable<IncomeDetail> getAbstractTable() {
        // The table model is chosen by edition, so the SARL_EDITION table can show the extra TTC
        // and VAT columns.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                return new TableModelPanelHomeIncome2SarlEdition();
            default:
                return new TableModelPanelHomeIncome2();
        }
    }

    /**
     * Override for the management of the subtotal (HT, VAT, TTC) in the table
     *
     * @return String[]
     */
    @Override
    public String[] getTitleAmounts() {
        // The number of titles must match the setAmount indexes used in calculate: three (HT, VAT,
        // TTC at 0 to 2) in SARL_EDITION, one (index 0) otherwise.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                return new String[]{
                    MessageFactory.getMessageService().getBundleStructure("total.ht"),
                    MessageFactory.getMessageService().getBundleStructure("total.vat"),
                    MessageFactory.getMessageService().getBundleStructure("total.ttc")
                };
            default:
                return new String[]{MessageFactory.getMessageService().getBundleStructure("total")};
        }
    }

    /**
     * Object set in the panel
     *
     * @param object Object
     */
    @Override
    public void setObject(Object object) {
        // The checks are separate ifs, not else-if, so an object matching several types is passed
        // to each matching overload; null and unlisted types do nothing.
        if (object != null) {
            if (object instanceof FollowVat) {
                setObject((FollowVat) object);
            }
            if (object instanceof FollowTheme) {
                setObject((FollowTheme) object);
            }
            if (object instanceof FollowNature) {
                setObject((FollowNature) object);
            }
            if (object instanceof FollowCategory) {
                setObject((FollowCategory) object);
            }
            if (object instanceof FollowSubCategory) {
                setObject((FollowSubCategory) object);
            }
            if (object instanceof Vat) {
                setObject((Vat) object);
            }
            if (object instanceof Theme) {
                setObject((Theme) object);
            }
            if (object instanceof Nature) {
                setObject((Nature) object);
            }
            if (object instanceof Category) {
                setObject((Category) object);
            }
            if (object instanceof SubCategory) {
                setObject((SubCategory) object);
            }
        }
    }

    /**
     * FollowVat set in the panel
     *
     * @param followVat FollowVat
     */
    public void setObject(FollowVat followVat) {
        // A follow row without an id is not looked up; the current vatEntity is then shown again
        // unchanged. If the lookup throws, the error is shown and the previous entity is kept.
        if (followVat != null && followVat.getId() != null) {
            try {
                vatEntity = VatFactory.getFollowVatService().get(followVat);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome2.class, ex);
            }
        }
        // Routed through setObject(Vat) so the text field and the TTC amount are refreshed from
        // the loaded entity.
        setObject(vatEntity);
    }

    /**
     * FollowTheme set in the panel
     *
     * @param followTheme FollowTheme
     */
    public void setObject(FollowTheme followTheme) {
        if (followTheme != null && followTheme.getId() != null) {
            try {
                themeEntity = ThemeFactory.getFollowThemeService().get(followTheme);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome2.class, ex);
            }
        }
        setObject(themeEntity);
    }

    /**
     * FollowNature set in the panel
     *
     * @param followNature FollowNature
     */
    public void setObject(FollowNature followNature) {
        // Same lookup pattern as for VAT: a null or id-less follow row, or a failed lookup, leaves
        // natureEntity as it was.
        if (followNature != null && followNature.getId() != null) {
            try {
                natureEntity = (Nature) NatureFactory.getFollowNatureService().get(followNature);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome2.class, ex);
            }
        }
        // The nature is shown first and the lower levels are cleared after. A nature picked on its
        // follow panel therefore always discards the previous category and subcategory, even when
        // the lookup was skipped or failed.
        setObject(natureEntity);
        //nature filter, reset of category and subCategory
        category.getjTextField().setText("");
        categoryEntity = null;
        subCategory.getjTextField().setText("");
        subCategoryEntity = null;
    }

    /**
     * FollowCategory set in the panel
     *
     * @param followCategory FollowCategory
     */
    public void setObject(FollowCategory followCategory) {
        // Loading the category also pushes its own nature through setObject(Category); only the
        // subcategory is cleared afterwards, because it may not belong to the new category.
        if (followCategory != null && followCategory.getId() != null) {
            try {
                categoryEntity = (Category) CategoryFactory.getFollowCategoryService().get(followCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome2.class, ex);
            }
        }
        setObject(categoryEntity);
        //category filter, reset of subCategory
        subCategory.getjTextField().setText("");
        subCategoryEntity = null;
    }

    /**
     * FollowSubCategory set in the panel
     *
     * @param followSubCategory FollowSubCategory
     */
    public void setObject(FollowSubCategory followSubCategory) {
        // A subcategory picked here fills its category and that category's nature too, through the
        // chained setObject calls, and clears nothing.
        if (followSubCategory != null && followSubCategory.getId() != null) {
            try {
                subCategoryEntity = (SubCategory) SubCategoryFactory.getFollowSubCategoryService().get(followSubCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome2.class, ex);
            }
        }
        setObject(subCategoryEntity);
    }

    /**
     * Vat set in the panel
     *
     * @param vat Vat
     */
    public void setObject(Vat vat) {
        // Null clears the rate text. The TTC amount is recomputed in both cases, so it always
        // follows the current amount and VAT.
        this.vatEntity = vat;
        if (vatEntity != null) {
            this.vat.getjTextField().setText(ToolsClient.getInstance().formatPourcent(vatEntity.getRate()));
        } else {
            this.vat.getjTextField().setText("");
        }
        // calculateAmmountTtc passes the amount text and vatEntity to
        // PanelHomeFactory.getAmountTtc and writes the result, rounded with 2, into amountTtc.
        calculateAmmountTtc();
    }

    /**
     * Theme set in the panel
     *
     * @param theme Theme
     */
    public void setObject(Theme theme) {
        // Theme is a standalone choice: setting or clearing it touches no other chooser.
        this.themeEntity = theme;
        if (themeEntity != null) {
            this.theme.getjTextField().setText(themeEntity.getEntitled());
        } else {
            this.theme.getjTextField().setText("");
        }
    }

    /**
     * Nature set in the panel
     *
     * @param nature Nature
     */
    public void setObject(Nature nature) {
        this.natureEntity = nature;
        // The localized label is used when it is non-blank; a null or whitespace-only label falls
        // back to the label for Locale.getDefault(). A nature without a locale object is shown as
        // empty text, though natureEntity is still set.
        if (natureEntity != null && natureEntity.getLocale() != null) {
            if (natureEntity.getLocale().getEntitled() != null
                    && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
            } else {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
            }
        } else {
            this.nature.getjTextField().setText("");
        }
    }

    /**
     * Category set in the panel
     *
     * @param category Category
     */
    public void setObject(Category category) {
        this.categoryEntity = category;
        // Same label fallback as for natures. A non-null category then pushes its own nature
        // through setObject(Nature), so the nature field always matches the category's nature.
        // Clearing the category leaves the nature alone.
        if (categoryEntity != null && categoryEntity.getLocale() != null) {
            if (categoryEntity.getLocale().getEntitled() != null
                    && !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
            } else {
                this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            //nature of the category
            setObject(categoryEntity.getNature());
        } else {
            this.category.getjTextField().setText("");
        }
    }

    /**
     * SubCategory set in the panel
     *
     * @param subCategory SubCategory
     */
    public void setObject(SubCategory subCategory) {
        // Setting a subcategory cascades upward: its category is set, which in turn sets that
        // category's nature. Example: picking a subcategory whose category belongs to nature N
        // fills all three fields, replacing any category or nature shown before.
        this.subCategoryEntity = subCategory;
        if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
            if (subCategoryEntity.getLocale().getEntitled() != null
                    && !subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
            } else {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            //category (and its nature) of the subcategory
            setObject(subCategoryEntity.getCategory());
        } else {
            this.subCategory.getjTextField().setText("");
        }
    }

    /**
     * Calculate amount ttc
     */
    private void calculateAmmountTtc() {
        // amount ttc calculated
        amountTtc.getjTextField().setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(
                PanelHomeFactory.getInstance().getAmountTtc(amount.getjTextField().getText(), vatEntity), 2)));
    }

    /**
     * Display and calculation of the balance
     *
     * @return double
     */
    public double calculate() {
        // The balance starts from the income total on the first panel, or 0 if that panel has no
        // Income, and each detail's amount is subtracted from it. Example (default edition):
        // income 100.00 with details 30.00 and 25.50 gives balance 44.5 and total 55.5.
        double balance = 0;
        double totalDetail = 0, totalDetailHt = 0, totalDetailVat = 0;
        //Starting balance from the amount of the income
        if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField() != null) {
            // SARL_EDITION splits the VAT-inclusive amount, so the starting point is getAmountTTC;
            // other editions use the plain amount.
            switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                case SARL_EDITION:
                    balance = PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getAmountTTC();
                    break;
                default:
                    balance = PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getAmount();
                    break;
            }
        }

        //integrates the amount of the breakdown
        List<IncomeDetail> list = super.getList();
        // A null list, or null entries in it, add nothing, leaving the full income amount as the
        // balance.
        if (list != null) {
            for (IncomeDetail incomeDetail : list) {
                if (incomeDetail != null) {
                    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                        case SARL_EDITION:
                            // In SARL_EDITION each detail's TTC and HT amount is rounded with 2
                            // before summing; the default branch sums raw amounts and only rounds
                            // the totals afterwards.
                            balance -= ToolsCommon.getInstance().round(incomeDetail.getAmountTotalTTC(), 2);
                            totalDetail += ToolsCommon.getInstance().round(incomeDetail.getAmountTotalTTC(), 2);
                            totalDetailHt += ToolsCommon.getInstance().round(incomeDetail.getAmount(), 2);
                            break;
                        default:
                            balance -= incomeDetail.getAmount();
                            totalDetail += incomeDetail.getAmount();
                            break;
                    }
                }
            }
        }

        //display the balance
        balance = ToolsCommon.getInstance().round(balance, 2);
        // totalDetailHt is not rounded at this point; each of its addends was already rounded in
        // the SARL_EDITION branch, and it stays 0 in the other edition.
        totalDetail = ToolsCommon.getInstance().round(totalDetail, 2);
        // String.valueOf prints the double as is, for example 44.5, not 44.50.
        this.balance.getjTextField().setText(String.valueOf(balance));

        //display the total hors taxes, taxes and the total of the breakdown
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                // The VAT total is derived, not summed: TTC minus HT. Example: one detail with HT
                // 10.00 and TTC 12.00 shows totals 10.0, 2.0 and 12.0.
                super.setAmount(0, totalDetailHt);
                super.setAmount(1, ToolsCommon.getInstance().round(totalDetail - totalDetailHt, 2));
                super.setAmount(2, totalDetail);
                break;
            default:
                super.setAmount(0, totalDetail);
                break;
        }

        //return balance
        return balance;
    }

    /**
     * Mapping fields the panel from fields the list
     *
     * @param field Entity
     */
    @Override
    public void setFieldList(IncomeDetail field, int index) {
        // reset runs first so the form is cleared and the balance recalculated before the selected
        // row is loaded into it.
        reset();
        // The add button's mode is set with true here, against the false that reset sets, while a
        // row is loaded for editing.
        super.setMode(buttonAdd.getjButtonTitle(), true);
        super.setIndex(index);
        super.setEntity(field);
        // A null row is replaced by a new IncomeDetail so the getters below always have an entity
        // to read.
        if (super.getEntity() == null) {
            super.setEntity(new IncomeDetail());
        }
        // Update mode marks that the row at the stored index is edited rather than a new one
        // added.
        super.setUpdateMode(true);
        amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));
        // VAT is set before any chooser so amountTtc is recomputed from the loaded amount and
        // rate.
        setObject(super.getEntity().getVat());
        setObject(super.getEntity().getTheme());
        setObject(super.getEntity().getNature());
        setObject(super.getEntity().getCategory());
        // Subcategory is applied last, so its category and nature chain overwrites the category
        // and nature set just before whenever the detail has a subcategory.
        setObject(super.getEntity().getSubCategory());
    }

    /**
     * Mapping panel fields
     *
     * @param field Entity
     * @return Entity
     */
    @Override
    protected IncomeDetail getFieldList(IncomeDetail field) {
        // Copies the form into the given detail and returns the same instance; the entity fields,
        // not the chooser texts, are the source for theme, nature, category, subcategory and VAT.
        field.setTheme(themeEntity);
        field.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());

        /**
         * ***************************************************** SARL ED
         */
        //Amount ttc
        field.setAmountTotalTTC(ToolsCommon.getInstance().convertToNumber(amountTtc.getjTextField().getText(), Double.class).doubleValue());
        // The TTC amount just above is parsed in every edition, including when amountTtc is not in
        // the layout.
        field.setSubCategory(subCategoryEntity);
        field.setCategory(categoryEntity);
        field.setNature(natureEntity);
        //Vat rate and vat type
        field.setVat(vatEntity);
        // Every detail saved here gets VatType.EMPTY, whatever VAT rate was chosen.
        field.setVatType(VatType.EMPTY);

        return field;
    }

    @Override
    protected void initializeTable() {
        // Table cells are edited through PanelEditorCellPanelHomeIncome2 with IncomeDetail as the
        // row type; the initialized table is then registered with the base class as the list
        // table.
        getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeIncome2.class, IncomeDetail.class);
        super.setjTableList(getTable());
    }

    /**
     * Initialization of fields
     */
    public void reset() {
        // Load mode stays on until the end of the switch below, while fields and choosers are
        // filled in code rather than by the user.
        super.setLoad(true);
        //Initialization errors
        resetError();
        //Initialization fields the table
        super.setEntity(new IncomeDetail());

        vat.reset();
        amountTtc.reset();
        tier.reset();
        //Balance
        balance.reset();
        // The balance is shown before the amount is reset; calculate reads only the first panel's
        // Income and the detail list, so clearing the form does not change it.
        balance.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeIncome2().calculate()));
        amount.reset();
        dateIncome.reset();
        theme.reset();
        nature.reset();
        category.reset();
        subCategory.reset();
        //Display tier
        if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier() != null && PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier().getAddress() != null) {
            // The tier name is shown only when the first panel's Income has a tier and that tier
            // has an address; otherwise the field stays empty. reset expects that panel's getField
            // to return an Income here.
            tier.getjTextField().setText(ToolsClient.getInstance().formatString(PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier().getTierName()));
        }
        //Display date
        if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getDateIncome() != null) {
            // The date uses the base class date format; with no income date the field stays empty
            // after its reset.
            dateIncome.getjTextField().setText(super.getDateFormat().format(PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getDateIncome()));
        }

        // The switch has only a default branch, so every edition runs the same steps.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            default:
                //Remaining balance as default amount
                amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeIncome2().calculate()));
                //Initialization objects
                setObject((Tier) null);
                // Choosers are cleared through setObject so both the entity fields and their texts
                // go back to empty; clearing the nature and category does not reach the follow
                // panels' filters.
                setObject((Theme) null);
                setObject((Nature) null);
                setObject((Category) null);
                setObject((SubCategory) null);
                //Update the list
                super.updateList();
                //Initialization others fields
                super.setMode(buttonAdd.getjButtonTitle(), false);
                // After the update-mode and load flags are cleared, the next add creates a new
                // row, using the remaining balance already placed in amount as its default.
                super.setUpdateMode(false);
                super.setLoad(false);
                // optimizeDisplay(false) runs only when display optimization is enabled.
                if (isOptimizeDisplay()) {
                    optimizeDisplay(false);
                }
                break;
        }
    }

    /**
     * Initialization of error messages
     */
    @Override
    protected void resetError() {
        // Clears the error label of every field, including vat and amountTtc, which are not in the
        // default layout.
        vat.resetError();
        amountTtc.resetError();
        tier.resetError();
        amount.resetError();
        balance.resetError();
        dateIncome.resetError();
        theme.resetError();
        nature.resetError();
        category.resetError();
        subCategory.resetError();
    }

    /**
     * Titles
     *
     * @return String
     */
    @Override
    public String getTitle() {
        // The title comes from ModelLinkIncome, keyed by this panel's own stage constant.
        return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // The first, second and third links lead back through the main menu, the income menu and
        // the income follow list.
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeIncomeMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowIncome;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeIncome2;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        // The wizard continues to the third income panel and, when the step fails, returns to the
        // first.
        return PanelHomeEnum.PanelHomeIncome3;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // The success targets are taken from the first income panel, so every step of the wizard
        // ends in the same place.
        return PanelHomeFactory.getInstance().getPanelHomeIncome1().getFirstPanelHomeEnumSuccessfully();
    }

    @Override
    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        return PanelHomeFactory.getInstance().getPanelHomeIncome1().getSecondPanelHomeEnumSuccessfully();
    }

    @Override
    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return PanelHomeFactory.getInstance().getPanelHomeIncome1().getThirdPanelHomeEnumSuccessfully();
    }

    @Override
    public PersistService<Income> getPersistService() {
        // The raw cast adapts the income service to the PersistService<Income> type the base class
        // expects.
        return (PersistService) IncomeFactory.getIncomeService();
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return ModelLinkIncome.getInstance();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // The first income panel, which owns the Income being built.
        return PanelHomeEnum.PanelHomeIncome1;
    }

    @Override
    public Class getClassForSetObject() {
        // Returns null, so no class is given to the base for setObject.
        return null;
    }

    @Override
    protected void persistListEntity() {
        // getField already writes the list into the Income before returning it, so this stores the
        // same list a second time.
        getField().setIncomeDetails(super.getList());
    }

    @Override
    public List getEntityList() {
        // Reads through getField, which first copies the current table list into the Income, so
        // the returned list is the one being edited.
        return getField().getIncomeDetails();
    }

    @Override
    public void setField(Income entity) {
        // The list must be set before reset, because reset calls calculate and updateList, which
        // read it.
        setList(entity.getIncomeDetails());
        reset();
        // reset always leaves update mode off, so it is copied from the first panel afterwards to
        // match whether the income is new or edited.
        super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeIncome1().isUpdateMode());
    }

    @Override
    public Income getField() {
        // Every call syncs the current table list into the Income owned by the first income panel
        // and returns that same object; this panel keeps no Income of its own.
        PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().setIncomeDetails(super.getList());
        return PanelHomeFactory.getInstance().getPanelHomeIncome1().getField();
    }

    @Override
    public Income getEntityFirstPanel() {
        // The first panel's entity is the same Income, with its details just synced by getField.
        return getField();
    }

    @Override
    public PersistService<IncomeDetail> getPersistFollowService() {
        // Same raw cast as getPersistService, for the detail service.
        return (PersistService) IncomeFactory.getIncomeDetailService();
    }

    @Override
    protected IncomeDetail newInstance() {
        // A fresh IncomeDetail for each new row, the same type reset and setFieldList use for an
        // empty entity.
        return new IncomeDetail();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        // The income follow list, the same target as the third link.
        return PanelHomeEnum.PanelHomeFollowIncome;
    }

    @Override
    public String videoUrl() {
        // The video key is the lower-cased simple class name, here panelhomeincome2.
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }
}
