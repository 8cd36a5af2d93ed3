/*
 * Second step of expenditure entry: a form that builds the ExpenditureDetail lines of the
 * Expenditure held by the first-step panel, which it reaches through
 * PanelHomeFactory.getPanelHomeExpenditure1. The constructor picks field labels, the recalculation
 * hooks and the grid layout by the Galmelia edition. Picker buttons open follow panels in select
 * mode, and the chosen record comes back through setObject(Object), which loads the full entity
 * and shows it. Amount, quantity, VAT and the promotion panel's list feed calculateAmountTotal,
 * while calculate subtracts the table's details from the expenditure amount to show what is still
 * unassigned. getFieldList copies the form into a detail, setFieldList loads a detail back, and
 * getField writes the list into the first panel's expenditure.
 */
package com.galmelia.home.client.expenditure.expenditure;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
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
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditureVatType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelLinkExpenditure;
import com.galmelia.home.client.expenditure.expenditure.table.PanelEditorCellPanelHomeExpenditure2;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure2;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure2AeEdition;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure2SarlEdition;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.promotion.Promotion;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

/**
 *
 * This panel let to enter/modify/remove an expenditure detail
 */
@SuppressWarnings("serial")
public class PanelHomeExpenditure2 extends PanelCorePersistList<Expenditure, ExpenditureDetail> implements SetObject {

    /**
     * Paid-to label, filled by reset from the tier of the first-step expenditure when that tier
     * has an address.
     */
    private PanelCoreChoiceTextField tier;
    /**
     * Remaining balance, written by calculate; its error label also carries the detail-list and
     * balance errors.
     */
    private PanelCoreChoiceTextField balance;
    /**
     * Unit amount typed by the user; every edition's variant recalculates the total on key
     * release.
     */
    private PanelCoreChoiceTextField amount;
    /**
     * Amount including VAT, computed from amount and vatEntity by calculateAmountTotal and read
     * back by getFieldList.
     */
    private PanelCoreChoiceTextField amountTtc;
    /**
     * Unit amount times quantity minus promotions, never shown below zero.
     */
    private PanelCoreChoiceTextField amountTotal;
    /**
     * Sum of the promotion panel's amounts, written by calculateAmountTotal.
     */
    private PanelCoreChoiceTextField amountPromotion;
    private PanelCoreChoiceSpinner quantity;
    private PanelCoreChoiceTextField dateExpenditure;
    /**
     * Theme picker; themeEntity holds the entity behind its text.
     */
    private PanelCoreChoiceEntity theme;
    private Theme themeEntity;
    private PanelCoreButton buttonAdd;
    private PanelCoreChoiceButton buttonPromotions;
    private PanelCoreChoiceButton buttonGuarantees;
    /**
     * VAT type combo filled from ModelExpenditureVatType; its selection also controls whether the
     * current immobilization picker is visible.
     */
    private PanelCoreChoiceComboBox vatType;
    
    /**
     * Nature, category and sub-category form a chain: choosing a child also fills its parents, and
     * choosing a parent clears its children.
     */
    private PanelCoreChoiceEntity nature;
    private Nature natureEntity;
    private PanelCoreChoiceEntity category;
    private Category categoryEntity;
    private PanelCoreChoiceEntity subCategory;
    private SubCategory subCategoryEntity;
    private PanelCoreChoiceEntity item;
    private Item itemEntity;
    
    /**
     * VAT rate picker; a change of vatEntity triggers calculateAmountTotal so the TTC amount
     * follows the rate.
     */
    private PanelCoreChoiceEntity vat;
    private Vat vatEntity;
    private CurrentImmobilization currentImmobilizationEntity;
    /**
     * Picker for a current immobilization, built in the field initializer so the vatType listener
     * added in the constructor can toggle its visibility.
     */
    private PanelCoreChoiceEntity currentImmobilization = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("current.immobilization"), false, true) {
        
        @Override
        public void jButtonTitleActionPerformed() {
            // Opens the follow panel in select mode for this panel, so the chosen record is sent
            // back to setObject(Object).
            PanelHomeFactory.getInstance().getPanelHomeFollowCurrentImmobilization().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowCurrentImmobilization);
        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast picks the CurrentImmobilization overload, which clears both the entity and
            // its text.
            PanelHomeExpenditure2.this.setObject((CurrentImmobilization) null);
        }
    };
            
    /**
     * The constructor builds each field, then lays them out and maps error keys; the fields must
     * exist before init and setShowError read them.
     */
    public PanelHomeExpenditure2() {
        super(true, true, true, true, PanelHomeEnum.PanelHomeExpenditure2);
        
        vatType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("immo"), false, true);
        vatType.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // The immobilization picker shows only while the combo's selection maps to
                // VatType.CURRENT_IMMO; any other type hides it.
                PanelHomeExpenditure2.this.currentImmobilization.setVisible(ModelExpenditureVatType.getInstance().getEnum(PanelHomeExpenditure2.this.vatType.getjComboBox().getSelectedItem()).equals(VatType.CURRENT_IMMO));
            }
        });
        ModelExpenditureVatType.getInstance().setComboBox(vatType.getjComboBox());
        
        buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);
        
        buttonPromotions = new PanelCoreChoiceButton(MessageFactory.getMessageService().getBundleStructure("promotions"), false, true, true);
        // Promotions are edited on a separate panel; calculateAmountTotal reads that panel's list.
        buttonPromotions.getjButtonTitle().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditurePromotion);
            }
        });
        
        buttonGuarantees = new PanelCoreChoiceButton(MessageFactory.getMessageService().getBundleStructure("guarantees"), false, true, true);
        buttonGuarantees.getjButtonTitle().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditureGuarantee);
            }
        });
        
        // Read-only field; nothing here writes its value back into a detail.
        tier = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("paid.to"), false, false, false);
        
        // The balance label depends on the edition: SARL uses the TTC label and the four-argument
        // constructor, the others the five-argument one, with AE, AS and BASE passing true as the
        // last flag and HOME passing false.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION: {
                balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance.ttc"), false, false, false);
                break;
            }
            case AE_EDITION :
            case AS_EDITION :
            case BASE_EDITION : {
                balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance"), false, false, false, true);
                break;
            }
            case HOME_EDITION: {
                balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance"), false, false, false, false);
                break;
            }
        }
        
        // The amount field is labelled as excluding tax under SARL, and each variant calls
        // calculateAmountTotal after every key release so the TTC and total fields follow the
        // typing.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ht"), true, true, true, false) {

                @Override
                public void jTextFieldKeyReleased() {
                    PanelHomeExpenditure2.this.calculateAmountTotal();
                }
            };
            break;
                
            case AE_EDITION :
            case AS_EDITION :
            case BASE_EDITION :
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true, true) {

                @Override
                public void jTextFieldKeyReleased() {
                    PanelHomeExpenditure2.this.calculateAmountTotal();
                }
            };
            break;
                
            case HOME_EDITION :
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true, false) {

                @Override
                public void jTextFieldKeyReleased() {
                    PanelHomeExpenditure2.this.calculateAmountTotal();
                }
            };
            break;
        }
        
        // The total field is derived, so the form shows it but getFieldList takes the value from
        // calculateAmountTotal's return value instead.
        amountTotal = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("total"), true, true, false, true);
        amountTtc = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), false, true, false);
        amountPromotion = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("promotion"), true, true, false, false);
        
        // Quantity spinner whose reset puts back 1 instead of clearing, so a fresh form's total
        // equals the amount minus promotions.
        quantity = new PanelCoreChoiceSpinner(MessageFactory.getMessageService().getBundleStructure("quantity"), true, false, true, true) {

            @Override
            public void reset() {
                resetError();
                // After a reset with amount 12.5 and no promotions, the total becomes 12.5 × 1 =
                // 12.5.
                PanelHomeExpenditure2.this.quantity.getJSpinner().setValue(1);
            }

            @Override
            public void jSpinnerChange() {
                // Every spinner change recomputes the total from the new quantity.
                PanelHomeExpenditure2.this.calculateAmountTotal();
            }
        };
        
        dateExpenditure = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("date"), false, false, false);
        
        theme = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("theme"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowTheme().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeExpenditure2.this.setObject((Theme) null);
            }
        };
        
        item = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("item"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowItem().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowItem);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeExpenditure2.this.setObject((Item) null);
            }
        };
        
        // The nature picker uses addPanelNoReset and then narrows the list by the first step's
        // refund type.
        nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
                // INCOME_EXPENDITURE shows income natures, TAXE shows tax natures, and any other
                // refund type shows expenditure natures.
                switch (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getRefundType()) {
                    case INCOME_EXPENDITURE : {
                        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.INCOME});
                        break;
                    }    
                    case TAXE : {
                        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.TAXE});
                        break;
                    }  
                    default : PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{PartType.EXPENDITURE});
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Clearing the nature also clears category and sub-category, so no child is left
                // pointing at another nature.
                PanelHomeExpenditure2.this.setObject((Nature) null);
                PanelHomeExpenditure2.this.setObject((Category) null);
                PanelHomeExpenditure2.this.setObject((SubCategory) null);
            }
        };
        
        category = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("category"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
                // With a nature chosen, the category panel receives that nature; without one it
                // falls back to the refund-type filter used by the nature picker.
                if (natureEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
                } else {
                    switch (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getRefundType()) {
                        case INCOME_EXPENDITURE : {
                            PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.INCOME});
                            break;
                        }    
                        case TAXE : {
                            PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.TAXE});
                            break;
                        }  
                        default : PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[]{PartType.EXPENDITURE});
                    }
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Clearing the category also clears the sub-category; the nature stays.
                PanelHomeExpenditure2.this.setObject((Category) null);
                PanelHomeExpenditure2.this.setObject((SubCategory) null);
            }
        };
        
        subCategory = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("sub.category"), false) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
                // The sub-category panel is narrowed by the most specific choice: the category
                // first, then the nature, otherwise the refund-type part filter.
                if (categoryEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
                } else {
                    if (natureEntity != null) {
                        PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
                    } else {
                    switch (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getRefundType()) {
                        case INCOME_EXPENDITURE : {
                            PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.INCOME});
                            break;
                        }    
                        case TAXE : {
                            PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.TAXE});
                            break;
                        }  
                        default : PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[]{PartType.EXPENDITURE});
                    }
                    }
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeExpenditure2.this.setObject((SubCategory) null);
            }
        };
        
        // VAT rate picker; the layout places it only in the SARL edition.
        vat = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("vat.rate"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowVat().setSelectMode(PanelHomeEnum.PanelHomeExpenditure2);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowVat);
            } 

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeExpenditure2.this.setObject((Vat) null);
            }
        };
        
        // Three grids per edition. Only SARL shows vatType, currentImmobilization, vat and
        // amountTtc. Only HOME shows quantity, item, amountTotal, amountPromotion and the
        // promotion and guarantee buttons. AE, AS and BASE show the basic fields only.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION :
                super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[]{
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{tier, dateExpenditure, theme, nature, category}),
                new PanelCoreGridBagLayout().addCmp(new Component[]{vatType, currentImmobilization, buttonAdd}),
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{subCategory, amount, vat, amountTtc, balance})});
                break;
                
            case AE_EDITION :
            case AS_EDITION :
            case BASE_EDITION :
                super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[]{
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{tier, dateExpenditure, theme}),
                new PanelCoreGridBagLayout().addCmp(new Component[]{balance, amount, buttonAdd}),
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{nature, category, subCategory})});
                break;
                
            case HOME_EDITION :
                super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[]{
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{balance, tier, dateExpenditure, theme, nature}),
                new PanelCoreGridBagLayout().addCmp(new Component[]{amountTotal, quantity, buttonPromotions, buttonGuarantees, buttonAdd}),
                new PanelCoreGridBagLayout().addCmpBorder(new Component[]{category, subCategory, item, amount, amountPromotion})});
                break;
        }
        
        // Each mapping links an error key to a message key and to the label that shows it;
        // detail-list and balance errors all appear under balance.
        super.setShowError(new KeyMapping[]{
                    new KeyMapping("error.promotions", "error.list.size.all", buttonPromotions.getjLabelError()),
                    new KeyMapping("error.guarantees", "error.list.size.all", buttonGuarantees.getjLabelError()),
                    new KeyMapping("error.expenditure.details", "error.list.size.all", balance.getjLabelError()),
                    new KeyMapping("error.expenditure.details.null", "error.list", balance.getjLabelError()),
                    new KeyMapping("error.balance.details", "error.balance", balance.getjLabelError()),
                    new KeyMapping("error.item", "error.select", item.getjLabelError()),
                    new KeyMapping("error.vat", "error.select", vat.getjLabelError()),
                    new KeyMapping("error.theme", "error.select", theme.getjLabelError()),
                    new KeyMapping("error.current.immobilization", "error.select", currentImmobilization.getjLabelError()),
                    new KeyMapping("error.nature", "error.select", nature.getjLabelError()),
                    new KeyMapping("error.category", "error.select", category.getjLabelError()),
                    new KeyMapping("error.category.not.corresponding.sub.category", "error.category.not.corresponding.sub.category", category.getjLabelError()),
                    new KeyMapping("error.nature.not.corresponding.sub.category", "error.nature.not.corresponding.sub.category", nature.getjLabelError()),
                    new KeyMapping("error.nature.not.corresponding.category", "error.nature.not.corresponding.category", nature.getjLabelError()),
                    new KeyMapping("error.quantity", "error.obligatory", quantity.getjLabelError()),
                    new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
                    new KeyMapping("error.amount.total", "error.amount", amountTotal.getjLabelError())
                    });
        
        // Picker buttons get the FIND icon, the add button ADD_1, and amount fields CURRENCY.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, vat.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, theme.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, currentImmobilization.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, item.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, subCategory.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountTotal.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountPromotion.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountTtc.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, balance.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }
    
    /**
     * Returns the item currently chosen, which may be null.
     */
    public Item getItem() {
        return itemEntity;
    }

    /**
     * SARL uses its own table model, AE and AS share one, and BASE and HOME fall to the default
     * model.
     */
    public AbstractTable<ExpenditureDetail> getAbstractTable() {
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {    
            case SARL_EDITION: return new TableModelPanelHomeExpenditure2SarlEdition();
            case AE_EDITION: 
            case AS_EDITION: return new TableModelPanelHomeExpenditure2AeEdition();
            default : return new TableModelPanelHomeExpenditure2();
        }
    }

    /**
     * SARL gets three totals (HT, VAT, TTC), which calculate fills at indices 0, 1 and 2; other
     * editions get one total at index 0.
     */
    public String[] getTitleAmounts() {
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {   
            case SARL_EDITION : return new String[]{MessageFactory.getMessageService().getBundleStructure("total.ht"), MessageFactory.getMessageService().getBundleStructure("total.vat"), MessageFactory.getMessageService().getBundleStructure("total.ttc")};
            default : return new String[]{MessageFactory.getMessageService().getBundleStructure("total")};
        }
    }

    /**
     * Entry point for follow panels in select mode. Each instanceof branch that matches runs its
     * overload; a Follow record is first loaded into its full entity, and null is ignored.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowVat) {
                setObject((FollowVat) object);
            }
            if (object instanceof FollowTheme) {
                setObject((FollowTheme) object);
            }
            if (object instanceof FollowCurrentImmobilization) {
                setObject((FollowCurrentImmobilization) object);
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
            if (object instanceof FollowItem) {
                setObject((FollowItem) object);
            }
            if (object instanceof Vat) {
                setObject((Vat) object);
            }
            if (object instanceof Theme) {
                setObject((Theme) object);
            }
            if (object instanceof CurrentImmobilization) {
                setObject((CurrentImmobilization) object);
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
            if (object instanceof Item) {
                setObject((Item) object);
            }
        }
    }

    /**
     * Loads the full item for a follow record that has an id; a record without an id, or a failed
     * load, leaves itemEntity as it was.
     */
    public void setObject(FollowItem followItem) {
        // A load error is reported through the message service instead of being thrown, and the
        // previous itemEntity is shown again.
        if (followItem != null && followItem.getId() != null) {
            try {
                itemEntity = ItemFactory.getFollowItemService().get(followItem);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(itemEntity);
    }

    /**
     * Same pattern as the item loader; the final setObject(Vat) also recomputes the TTC and total
     * amounts.
     */
    public void setObject(FollowVat followVat) {
        if (followVat != null && followVat.getId() != null) {
            try {
                vatEntity = VatFactory.getFollowVatService().get(followVat);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(vatEntity);
    }
    
    public void setObject(FollowTheme followTheme) {
        if (followTheme != null && followTheme.getId() != null) {
            try {
                themeEntity = ThemeFactory.getFollowThemeService().get(followTheme);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(themeEntity);
    }
    
    public void setObject(FollowCurrentImmobilization followCurrentImmobilization) {
        if (followCurrentImmobilization != null && followCurrentImmobilization.getId() != null) {
            try {
                currentImmobilizationEntity = CurrentImmobilizationFactory.getFollowCurrentImmobilizationService().get(followCurrentImmobilization);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(currentImmobilizationEntity);
    }
    
    /**
     * After showing the new nature, the category and sub-category are cleared because they may
     * belong to another nature.
     */
    public void setObject(FollowNature followNature) {
        if (followNature != null && followNature.getId() != null) {
            try {
                natureEntity = NatureFactory.getFollowNatureService().get(followNature);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        // setObject(Nature) only fills the nature field, so the clearing lines after it are what
        // empty the children.
        setObject(natureEntity);
        category.getjTextField().setText("");
        categoryEntity = null;
        subCategory.getjTextField().setText("");
        subCategoryEntity = null;
    }
    
    /**
     * Choosing a category through its follow record sets its nature via setObject(Category) and
     * clears the sub-category.
     */
    public void setObject(FollowCategory followCategory) {
        if (followCategory != null && followCategory.getId() != null) {
            try {
                categoryEntity = CategoryFactory.getFollowCategoryService().get(followCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(categoryEntity);
        subCategory.getjTextField().setText("");
        subCategoryEntity = null;
    }
    
    /**
     * Choosing a sub-category fills the category and, through it, the nature; no child is cleared.
     */
    public void setObject(FollowSubCategory followSubCategory) {
        if (followSubCategory != null && followSubCategory.getId() != null) {
            try {
                subCategoryEntity = SubCategoryFactory.getFollowSubCategoryService().get(followSubCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure2.class, ex);
            }
        }
        setObject(subCategoryEntity);
    }
    
    /**
     * Stores the theme and shows its entitled text, or an empty text for null.
     */
    public void setObject(Theme theme) {
        themeEntity = theme;
        if (themeEntity != null) {
            this.theme.getjTextField().setText(themeEntity.getEntitled());
        } else {
            this.theme.getjTextField().setText("");
        }
    }
    
    public void setObject(CurrentImmobilization currentImmobilization) {
        currentImmobilizationEntity = currentImmobilization;
        if (currentImmobilizationEntity != null) {
            this.currentImmobilization.getjTextField().setText(currentImmobilizationEntity.getEntitled());
        } else {
            this.currentImmobilization.getjTextField().setText("");
        }
    }
    
    public void setObject(Vat vat) {
        vatEntity = vat;
        if (vatEntity != null) {
            // The rate is shown formatted as a percentage by ToolsClient.formatPourcent.
            this.vat.getjTextField().setText(ToolsClient.getInstance().formatPourcent(vatEntity.getRate()));
        } else {
            this.vat.getjTextField().setText("");
        }
        // Recalculated because the TTC amount depends on the VAT entity.
        calculateAmountTotal();
    }

    /**
     * Stores the item and turns the guarantees button on or off to match.
     */
    public void setObject(Item item) {
        itemEntity = item;
        if (itemEntity != null) {
            // The image is cleared on the passed item itself before it is stored and later put
            // into the detail.
            itemEntity.setImage(null);
            this.item.getjTextField().setText(ToolsClient.getInstance().formatString(itemEntity.getEntitled()) + " " + ToolsClient.getInstance().formatString(itemEntity.getBrand()));
            buttonGuarantees.activated(true);
        } else {
            this.item.getjTextField().setText("");
            buttonGuarantees.activated(false);
            // Without an item, the guarantee and promotion lists are emptied in their panels.
            PanelHomeFactory.getInstance().getPanelHomeExpenditureGuarantee().setList(null);
            PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().setList(null);
        }
    }
    
    /**
     * Shows the localized entitled text; when it is null or blank, the text for
     * Locale.getDefault() is shown, and without a locale object the field is cleared.
     */
    public void setObject(Nature nature) {
        natureEntity = nature;
        if (natureEntity != null && natureEntity.getLocale() != null) {
            if (natureEntity.getLocale().getEntitled() != null && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
            } else {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
            }
        } else {
            this.nature.getjTextField().setText("");
        }
    }
    
    public void setObject(Category category) {
        categoryEntity = category;
        if (categoryEntity != null && categoryEntity.getLocale() != null) {
            if (categoryEntity.getLocale().getEntitled() != null && !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
            } else {
                this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            // Cascades to the parent: the category's nature is shown through setObject(Nature),
            // which clears no children, so this category survives.
            setObject(categoryEntity.getNature());
        } else {
            this.category.getjTextField().setText("");
        }
    }
    
    public void setObject(SubCategory subCategory) {
        subCategoryEntity = subCategory;
        if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
            if (subCategoryEntity.getLocale().getEntitled() != null && !subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
            } else {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            // Cascades to the category, which cascades to the nature; choosing one sub-category
            // fills all three fields.
            setObject(subCategoryEntity.getCategory());
        } else {
            this.subCategory.getjTextField().setText("");
        }
    }
    
    /**
     * Computes the balance still unassigned: the first-step expenditure amount minus the totals of
     * the details in the list. It also writes the balance field and the table totals, and returns
     * the balance.
     */
    public double calculate() {
        double balanceTmp = 0;
        double totalDetail = 0;
        double totalDetailHt = 0;
        double totalDetailVat = 0;
        // Without a first-step expenditure the balance starts at 0, so it shows minus the sum of
        // the details.
        if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null) {
            switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                // SARL balances against the TTC amount, other editions against the plain amount.
                case SARL_EDITION: balanceTmp = PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getAmountTTC();break;
                default: balanceTmp = PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getAmount();break;
            }
        }
        // The list is the panel's own detail list, which setField loads from the expenditure.
        List<ExpenditureDetail> list = super.getList();
        if (list != null) {
            for (ExpenditureDetail expenditureDetail : list) {
                if (expenditureDetail != null) {
                    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                        case SARL_EDITION: 
                        {   balanceTmp = balanceTmp - ToolsCommon.getInstance().round(expenditureDetail.getAmountTotalTTC(), 2);
                            totalDetail = totalDetail + ToolsCommon.getInstance().round(expenditureDetail.getAmountTotalTTC(), 2);
                            totalDetailHt = totalDetailHt + ToolsCommon.getInstance().round(expenditureDetail.getAmountTotal(), 2);
                            break;
                        }
                        default: {
                            // Other editions subtract the unrounded detail totals and round once
                            // after the loop; 100 minus details of 30 and 20 gives 50.
                            balanceTmp = balanceTmp - expenditureDetail.getAmountTotal();
                            totalDetail = totalDetail + expenditureDetail.getAmountTotal();
                            break;
                        } 
                    }
                }
            }
        }
        // balanceTmp and totalDetail are rounded to two places; totalDetailHt was built from
        // amounts already rounded to two places.
        balanceTmp = ToolsCommon.getInstance().round(balanceTmp, 2);
        totalDetail = ToolsCommon.getInstance().round(totalDetail, 2);
        balance.getjTextField().setText(String.valueOf(balanceTmp));
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION: 
                // In the SARL example the totals become HT 80, VAT 96 − 80 = 16 and TTC 96.
                super.setAmount(0, totalDetailHt);
                super.setAmount(1, ToolsCommon.getInstance().round(totalDetail - totalDetailHt, 2));
                super.setAmount(2, totalDetail);
                break;
            default: super.setAmount(0, totalDetail); break;
        }
        return balanceTmp;
    }
    
    /**
     * Recomputes the TTC amount and the total, and returns the total, floored at 0. Example:
     * amount 12.5, quantity 3 and promotions 5 and 2.5 give 37.5 − 7.5 = 30; promotions of 40
     * would give −2.5, so 0 is shown and returned.
     */
    public double calculateAmountTotal() {
        // TTC comes from PanelHomeFactory.getAmountTtc using the raw amount text and vatEntity; it
        // is computed for every edition, though only SARL lays the field out.
        amountTtc.getjTextField().setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(PanelHomeFactory.getInstance().getAmountTtc(amount.getjTextField().getText(), vatEntity), 2)));
        double amountTmp = ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue();
        double promotionTmp = 0;
        List<Promotion> listPromotionTmp = null;
        // The promotion list belongs to the promotion panel; with no list the promotion sum stays
        // 0.
        if (PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().getList() != null) {
            listPromotionTmp = PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().getList();
        }
        if (listPromotionTmp != null) {
            for (Promotion promotion : listPromotionTmp) {
                promotionTmp = promotionTmp + promotion.getAmount();
            }
        }
        promotionTmp = ToolsCommon.getInstance().round(promotionTmp, 2);
        amountPromotion.getjTextField().setText(String.valueOf(promotionTmp));
        // The spinner value is read through Number so both integer and double values work.
        double quantityTmp = ((Number) quantity.getJSpinner().getValue()).doubleValue();
        // The same rounded difference is computed for the test, the display and the return value,
        // so the field and the stored total agree.
        if (ToolsCommon.getInstance().round((amountTmp * quantityTmp) - promotionTmp, 2) < 0) {
            amountTotal.getjTextField().setText(ToolsCommon.getInstance().convertToString(0.0));
            return 0;
        } else {
            amountTotal.getjTextField().setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round((amountTmp * quantityTmp) - promotionTmp, 2)));
            return ToolsCommon.getInstance().round((amountTmp * quantityTmp) - promotionTmp, 2);
        }
    }
    
    /**
     * Loads a table row into the form for editing: reset first, then update mode, index and
     * entity, then each field. A null row is replaced by a new ExpenditureDetail.
     */
    @Override
    public void setFieldList(ExpenditureDetail expenditureDetail, int index) {
        // reset must run first because it clears every field, the promotion and guarantee lists
        // and update mode, which the following lines set again.
        reset();
        super.setMode(buttonAdd.getjButtonTitle(), true);
        super.setIndex(index);
        super.setEntity(expenditureDetail);
        if (super.getEntity() == null) {
            super.setEntity(new ExpenditureDetail());
        }
        super.setUpdateMode(true);
        amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));
        quantity.getJSpinner().setValue(super.getEntity().getQuantity());
        // The stored VAT type is turned into its combo text by the same model that filled the
        // combo.
        vatType.getjComboBox().setSelectedItem(ModelExpenditureVatType.getInstance().getString(super.getEntity().getVatType()));
        setObject(super.getEntity().getVat());
        setObject(super.getEntity().getTheme());
        setObject(super.getEntity().getItem());
        // Nature, category and sub-category are set in that order; each later call may overwrite
        // the parent shown by the earlier one through the cascade.
        setObject(super.getEntity().getNature());
        setObject(super.getEntity().getCategory());
        setObject(super.getEntity().getSubCategory());
        setObject(super.getEntity().getCurrentImmobilization());
        // The promotion list must be in place before calculateAmountTotal below, which sums it.
        PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().setList(expenditureDetail.getPromotions());
        PanelHomeFactory.getInstance().getPanelHomeExpenditureGuarantee().setList(expenditureDetail.getGuarantees());
        calculateAmountTotal();
    }

    /**
     * Copies the form into the given detail. The TTC amount is read from its field as last
     * computed, and the total is taken from calculateAmountTotal's return value.
     */
    @Override
    protected ExpenditureDetail getFieldList(ExpenditureDetail entity) {
        entity.setTheme(themeEntity);
        entity.setItem(itemEntity);
        entity.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
        entity.setAmountTotalTTC(ToolsCommon.getInstance().convertToNumber(amountTtc.getjTextField().getText(), Double.class).doubleValue());
        // The stored total is the floored value, so a promotion larger than amount × quantity
        // stores 0.
        entity.setAmountTotal(calculateAmountTotal());
        entity.setQuantity(((Number) this.quantity.getJSpinner().getValue()).doubleValue());
        entity.setSubCategory(subCategoryEntity);
        entity.setCategory(categoryEntity);
        entity.setNature(natureEntity);
        entity.setVat(vatEntity);
        entity.setCurrentImmobilization(currentImmobilizationEntity);
        // The promotion and guarantee lists are taken from their panels, where they were edited.
        entity.setPromotions(PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().getList());
        entity.setGuarantees(PanelHomeFactory.getInstance().getPanelHomeExpenditureGuarantee().getList());
        // The combo text is mapped back to a VatType through ModelExpenditureVatType.
        entity.setVatType((VatType) ModelExpenditureVatType.getInstance().getEnum(vatType.getjComboBox().getSelectedItem()));
        calculateAmountTotal();
        return entity;
    }
    
    /**
     * Initializes the table with the current table model, the edition-independent cell editor and
     * the detail class, then registers it as the list table.
     */
    protected void initializeTable() {
        getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeExpenditure2.class, ExpenditureDetail.class);
        super.setjTableList(getTable());
    }

    /**
     * Recalculates when shown, so promotions edited on the promotion panel are reflected in the
     * total.
     */
    @Override
    public void setPanelShowing(boolean showing) {
        super.setPanelShowing(showing);
        calculateAmountTotal();
    }

    /**
     * Clears the form for a new detail and fills the defaults: tier and date from the first-step
     * expenditure, balance from calculate, and an amount equal to the remaining balance.
     */
    public void reset() {
        // setLoad(true) here is paired with setLoad(false) at the end, so the whole reset runs
        // between the two calls.
        super.setLoad(true);
        resetError();
        super.setEntity(new ExpenditureDetail());
        vatType.reset();
        vat.reset();
        tier.reset();
        balance.reset();
        // Calls calculate on the factory's PanelHomeExpenditure2 instance, which also refreshes
        // the table totals.
        balance.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().calculate()));
        amountTtc.reset();
        amount.reset();
        amountTotal.reset();
        amountPromotion.reset();
        quantity.reset();
        dateExpenditure.reset();
        theme.reset();
        item.reset();
        nature.reset();
        category.reset();
        subCategory.reset();
        buttonGuarantees.reset();
        buttonPromotions.reset();
        currentImmobilization.reset();
        buttonGuarantees.activated(false);
        // The promotion and guarantee panels are emptied and reset so the next detail starts
        // without them.
        PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().setList(null);
        PanelHomeFactory.getInstance().getPanelHomeExpenditurePromotion().reset();
        PanelHomeFactory.getInstance().getPanelHomeExpenditureGuarantee().setList(null);
        PanelHomeFactory.getInstance().getPanelHomeExpenditureGuarantee().reset();
        // The tier name is shown only when the first-step expenditure, its tier and that tier's
        // address are all non-null.
        if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier() != null && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier().getAddress() != null) {
            tier.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier().getTierName());
        }
        // The date is shown with the panel's date format.
        if(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getDateExpenditure() != null) {
            dateExpenditure.getjTextField().setText(super.getDateFormat().format(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getDateExpenditure()));
        }
        setObject((Tier) null);
        setObject((Theme) null);
        setObject((Nature) null);
        setObject((Category) null);
        setObject((SubCategory) null);
        setObject((CurrentImmobilization) null);
        setObject((Vat) null);
        // The list display is refreshed before the amount default is computed from it.
        super.updateList();
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            // Only a default case: every edition prefills the amount with the remaining balance,
            // so with 100 due and details of 30 the amount shows 70.
            default : amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().calculate()));
        }
        calculateAmountTotal();
        // Puts the add button back into add mode and leaves update mode, undoing what setFieldList
        // set.
        super.setMode(buttonAdd.getjButtonTitle(), false);
        super.setUpdateMode(false);
        super.setLoad(false);
        if (isOptimizeDisplay()) {
             optimizeDisplay(false);
         }
    }

    /**
     * Clears the error labels of every field and button on the form.
     */
    @Override
    protected void resetError() {
        vat.resetError();
        tier.resetError();
        amount.resetError();
        amountTotal.resetError();
        amountTtc.resetError();
        balance.resetError();
        dateExpenditure.resetError();
        theme.resetError();
        item.resetError();
        nature.resetError();
        category.resetError();
        quantity.resetError();
        subCategory.resetError();
        buttonGuarantees.resetError();
        buttonPromotions.resetError();
        amountPromotion.resetError();
        vatType.resetError();
        currentImmobilization.resetError();
    }

    /**
     * The title is the text ModelLinkExpenditure gives for this stage.
     */
    public String getTitle() {
        return getModelLinkStage().getString(this.getPanelHomeEnumLinkStage());
    }

    /**
     * Fixed navigation targets: the core menu, then the expenditure menu, then the expenditure
     * follow panel.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
       return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeExpenditureMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowExpenditure;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeExpenditure2;
    }

    /**
     * Moving forward goes to the third expenditure step.
     */
    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return PanelHomeEnum.PanelHomeExpenditure3;
    }

    /**
     * The success targets are delegated to the first step, so every step ends on the same panels.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getFirstPanelHomeEnumSuccessfully();
    }

    @Override
    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        return PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getSecondPanelHomeEnumSuccessfully();
    }

    @Override
    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getThirdPanelHomeEnumSuccessfully();
    }

    /**
     * Persistence of the whole expenditure goes through the expenditure service, cast to
     * PersistService of Expenditure.
     */
    @Override
    public PersistService<Expenditure> getPersistService() {
        return (PersistService) ExpenditureFactory.getExpenditureService();
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return ModelLinkExpenditure.getInstance();
    }
    
    /**
     * Going back without success returns to the first step.
     */
    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeExpenditure1;
    }
    
    public Class getClassForSetObject() {
        return null;
    }

    /**
     * Before persisting, the panel's list becomes the expenditure's detail list.
     */
    @Override
    protected void persistListEntity() {
        getField().setExpenditureDetails(super.getList());
    }
    
    @Override
    public List getEntityList() {
        return getField().getExpenditureDetails();
    }
    
    /**
     * Loads an expenditure: its details go into the list before reset, because reset's calculate
     * and updateList read that list.
     */
    @Override
    public void setField(Expenditure entity) {
        setList(entity.getExpenditureDetails());
        reset();
        // Update mode follows the first step's mode.
        super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().isUpdateMode());

    }

    /**
     * Returns the first step's expenditure after writing the current detail list into it, so every
     * caller sees the table's details.
     */
    @Override
    public Expenditure getField() {
        PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().setExpenditureDetails(super.getList());
        return PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField();
    }

    @Override
    public Expenditure getEntityFirstPanel() {
        return getField();
    }

    /**
     * Details are persisted through the detail service, cast the same way.
     */
    @Override
    public PersistService<ExpenditureDetail> getPersistFollowService() {
        return (PersistService) ExpenditureFactory.getExpenditureDetailService();
    }

    /**
     * Empty detail used when the list needs a new row.
     */
    @Override
    protected ExpenditureDetail newInstance() {
        return new ExpenditureDetail();
    }

    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowExpenditure;
    }

    /**
     * The video URL key is the lower-cased simple class name, here "panelhomeexpenditure2".
     */
    @Override
    public String videoUrl() {
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }
}
