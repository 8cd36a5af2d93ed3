/*
 * Swing list panel that shows follow sub-category records filtered by a free-text sub-category, a
 * category, a nature, a part type and an access mode, and that deletes records through the follow
 * sub-category service. The category and nature filters open the follow category or follow nature
 * panel in select mode with this panel as the return target, and the picked record comes back
 * through setObject, which dispatches on its runtime type. The chosen entities are held in
 * categoryEntity and natureEntity, while part type and access mode live only in their combo boxes.
 * Every filter change ends in updateList, and getList builds the service search from the same five
 * filter values plus the default locale. Setting a category that carries a nature also sets that
 * nature, which in turn selects the nature's part type.
 */
package com.galmelia.home.client.subcategory.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.subcategory.follow.table.PanelEditorCellFollowSubCategory;
import com.galmelia.home.client.subcategory.follow.table.TableModelFollowSubCategory;
import com.galmelia.home.client.subcategory.follow.table.TableModelSarlFollowSubCategory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * Suivi des sous categories
 *
 */
public class PanelHomeFollowSubCategory extends PanelCoreFollow<FollowSubCategory> implements SetObject {

  /**
   * Sous categorie
   */
  private PanelCoreFilterTextField subCategory = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("sub.category"));

  /**
   * Categorie
   */
  private PanelCoreFilterEntity category;
  /**
   * Nature
   */
  private PanelCoreFilterEntity nature = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("nature")) {

    // The title (search) button of the nature filter opens the nature selection view through
    // actionNature.
    public void jButtonTitleActionPerformed() {
      actionNature();
    }

    // The cast picks the Nature overload for the null argument, which clears the nature and also
    // the category and part type filters before refreshing the list.
    public void jButtonResetActionPerformed() {
      setObject((Nature) null);
    }

  };
  /**
   * Type de filtre
   */
  private PanelCoreFilterCombobox partType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
  /**
   * Categorie
   */
  private Category categoryEntity;
  /**
   * Nature
   */
  private Nature natureEntity;
  /**
   * Type d'acces aux elements
   */
  private PanelCoreFilterCombobox accessModeType;

  /**
   * Constructeur
   */
  public PanelHomeFollowSubCategory() {
    // Passes this panel's own enum to the base class, the same value that actionCategory and
    // actionNature hand to other panels as the select-mode return target.
    super(PanelHomeEnum.PanelHomeFollowSubCategory);
    // Categorie
    category = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("category")) {

      // The category filter's title button opens the follow category panel in select mode through
      // actionCategory.
      public void jButtonTitleActionPerformed() {
        actionCategory();
      }

      // Reset on the category clears only the category; unlike the nature reset, the nature and
      // part type stay as they are.
      public void jButtonResetActionPerformed() {
        setObject((Category) null);
      }

    };
    // Affectation des combobox
    super.addFilterAll(new JComboBox[]{partType.getjComboBox()});
    // Initialisation des informations du combo box
    ModelPartType.getInstance().setComboBox(partType.getjComboBox());
    // Action sur le combobox
    partType.getjComboBox().addActionListener(new ActionListener() {

      // Swing fires actionPerformed on every setSelectedItem call, so programmatic changes made in
      // setObject(Nature), actionFilter and reset also land here.
      @Override
      public void actionPerformed(ActionEvent e) {
        // A new part type refreshes the list at once, and in setObject(Nature) this can refresh
        // the list before that method's own updateList call.
        updateList();
      }

    });
    // Type d'acces aux elements
    accessModeType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("see.elements"));
    // Affectation des combobox
    super.addFilterAll(new JComboBox[]{accessModeType.getjComboBox()});
    // Initialisation des informations du combo box
    ModelAccessModeType.getInstance().setComboBox(accessModeType.getjComboBox());
    // Action sur le combobox
    accessModeType.getjComboBox().addActionListener(new ActionListener() {

      // Also fired by the setSelectedItem in reset, so resetting the panel can refresh the list
      // from here as well.
      @Override
      public void actionPerformed(ActionEvent e) {
        // The access mode is read again from the combo box in getList, so a refresh is the only
        // step needed.
        updateList();
      }

    });
    // Action sur le bouton du combobox pour voir l'information
    accessModeType.getjButtonTitle().addActionListener(new ActionListener() {

      // The help button on the access mode filter only displays an explanatory message; the value
      // that DialogConfirmDelete.show returns is ignored.
      @Override
      public void actionPerformed(ActionEvent e) {
        // Boite d'information
        DialogConfirmDelete.show(PanelCoreFactory.getInstance().getFrameCoreSwing(),
                                 MessageFactory.getMessageService().getBundleMessage("message.access.type"),
                                 MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
      }

    });
    // Initialisation des filtres
    init(null,
         new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(new Component[]{nature,
                                                                              subCategory}),
                                      new PanelCoreGridBagLayout(true).addCmp(new Component[]{category,
                                                                              partType}),
                                      new PanelCoreGridBagLayout(true).addCmp(new Component[]{accessModeType})});
    // Application du style sur les filtres
    // nature
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
                                                             nature.getjButtonTitle(),
                                                             StyleConstants.imageButtonFilter,
                                                             "Center",
                                                             "West");
    // categorie
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
                                                             category.getjButtonTitle(),
                                                             StyleConstants.imageButtonFilter,
                                                             "Center",
                                                             "West");
    // Choix d'acces
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP_2,
                                                             accessModeType.getjButtonTitle(),
                                                             StyleConstants.imageButtonChoice,
                                                             "Center",
                                                             "West");
  }

  /**
   * Action sur la categorie
   */
  public void actionCategory() {
    // Initialisation
    PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeFollowSubCategory);
    // Ajout du panel sans reinitilisation
    PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
    // Si une nature est selctionnes
    if (natureEntity != null)
      // Filtre
      PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
    else
      // Filtre
      PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object []{ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem())});
  }

  /**
   * Action sur la nature
   */
  public void actionNature() {
    // ajout du mode de sortie de la vue
    PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeFollowSubCategory);
    // Ajout du panel sans reinitilisation
    PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
    // Filtre
    PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object []{ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem())});
  }

  /**
   * fourni la categorie
   * @return categorie
   */
  public Category getCategory() {
    // Returns the category last kept by setObject, not the text in the filter field; null when no
    // category is chosen.
    return categoryEntity;
  }

  /**
   * Fourni la sous categorie
   * @return sous categorie
   */
  public String getSubCategory() {
    // Raw text of the field, returned untrimmed; it is empty, not null, when nothing is typed.
    return subCategory.getjTextField().getText();
  }

  /**
   * fourni la nature
   * @return nature
   */
  public Nature getNature() {
    // Returns the nature last kept by setObject, or null after a reset or a cleared nature.
    return natureEntity;
  }

  /**
   * Affectation d'un objet
   * @param object categorie ou nature
   */
  @Override
  public void setObject(Object object) {
    // A null argument is ignored here, so nothing is cleared; callers that want to clear must use
    // the typed overloads with a cast null.
    if (object != null) {
      // The four type checks are independent ifs, not else-if, so an object matching more than one
      // type goes through each matching overload in turn.
      if (object instanceof FollowCategory)
        setObject((FollowCategory) object);
      if (object instanceof Category)
        setObject((Category) object);
      if (object instanceof FollowNature)
        setObject((FollowNature) object);
      if (object instanceof Nature)
        setObject((Nature) object);
    }
  }

  /**
   * Affecation d'une categorie avec un suivi
   * @param followCategory lien catgeorie
   */
  public void setObject(FollowCategory followCategory) {
    // Si la categorie est valide
    if (followCategory != null && followCategory.getId() != null) {
      // Only a link that has an id is looked up; otherwise the current categoryEntity is reapplied
      // unchanged, which still refreshes the list.
      try {
        // On an ErrorException a message is shown and categoryEntity keeps its previous value,
        // which the following setObject(Category) then applies again.
        categoryEntity = (Category) CategoryFactory.getFollowCategoryService().get(followCategory);
      }
      catch (ErrorException ex) {
        // Message
        MessageFactory.getMessageService().showMessageErrorException("error.get",
                                                                     PanelHomeFollowSubCategory.class,
                                                                     ex);
      }
    }
    // Affectation de la categorie
    setObject(categoryEntity);
  }

  /**
   * Affecation d'une nature avec un suivi
   * @param followNature lien nature
   */
  public void setObject(FollowNature followNature) {
    // Si le suivi est valide
    if (followNature != null && followNature.getId() != null) {
      // Same pattern as for categories: a failed lookup leaves natureEntity unchanged, and
      // setObject(Nature) reapplies it.
      try {
        natureEntity = (Nature) NatureFactory.getFollowNatureService().get(followNature);
      }
      catch (ErrorException ex) {
        // Message
        MessageFactory.getMessageService().showMessageErrorException("error.get",
                                                                     PanelHomeFollowSubCategory.class,
                                                                     ex);
      }
    }
    // Affectation de la nature
    setObject(natureEntity);
  }

  /**
   * Affecation d'une nature
   * @param natureEntity nature
   */
  public void setObject(Nature natureEntity) {
    // The field is assigned before the check, so a nature whose locale is null is first stored and
    // then cleared by the else branch.
    this.natureEntity = natureEntity;
    // Si la nature est valide
    if (natureEntity != null && natureEntity.getLocale() != null) {
      // Si le nom de la nature est saisi
      if (natureEntity.getLocale().getEntitled() != null && !natureEntity.getLocale().getEntitled().trim().isEmpty())
        // Affectation du nom
        nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
      else
        // Affectation du nom
        nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
      // Type de la nature
      partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(natureEntity.getPartType()));
    }
    else {
      // Reinitialisation
      nature.reset();
      // Clearing the nature also clears the category, since setObject(Category) can pull a nature
      // in from the category it sets.
      natureEntity = null;
      category.reset();
      categoryEntity = null;
      // A null nature therefore leaves the nature, category and part type filters all empty before
      // the refresh below.
      partType.reset();
    }
    // Mise a jour de la liste
    updateList();
  }

  /**
   * Affecter une categorie
   * @param categoryEntity categorie
   */
  public void setObject(Category categoryEntity) {
    // For a category whose nature N is set, the call below stores N, shows its name, selects its
    // part type (firing the combo listener) and refreshes the list, and then this method refreshes
    // it once more.
    this.categoryEntity = categoryEntity;
    // Si la categorie est valide
    if (categoryEntity != null && categoryEntity.getLocale() != null) {
      // Si la categorie est saisie
      if (categoryEntity.getLocale().getEntitled() != null && !categoryEntity.getLocale().getEntitled().trim().isEmpty())
        // Affectation du nom
        category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
      else
        // Affectation du nom
        category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
      // Si une nature est selectionnee
      if (categoryEntity.getNature() != null)
        setObject(categoryEntity.getNature());
    }
    else {
      // Reinitialisation
      category.reset();
      // A category with a null locale is cleared, but an already chosen nature and part type stay
      // in place.
      categoryEntity = null;
    }
    // Mise a jour de la liste
    updateList();
  }

  /**
   * Maps the label selected in the combo box back to its enum through ModelPartType; the cast
   * assumes getEnum returns a PartType for the part type combo box.
   */
  public PartType getPartType() {
    // Fourni le type demande
    return (PartType) ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem());
  }

  /**
   * A PartType argument selects its label in the combo box, which fires the combo listener and so
   * refreshes the list; objects of other types change nothing through that branch.
   */
  public void actionFilter(Object object) {
    // Si le filtre est un type
    if (object instanceof PartType)
      partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString((PartType) object));
    if (object instanceof Integer && (Integer) object == 1) {
    }
  }

  /**
   * The clearing steps below run between setLoad(true) and setLoad(false) on the base class, and
   * one explicit updateList follows once loading is set back to false.
   */
  public void reset() {
    // Debut de la reinitialisation
    super.setLoad(true);
    // Reinitialisation des informations
    subCategory.reset();
    // Resetting the filter widgets clears their displayed values; categoryEntity and natureEntity
    // are cleared only by the setObject calls further down.
    category.reset();
    nature.reset();
    partType.reset();
    // After its reset, the access mode is set explicitly to ELEMENT_USE, the default view of the
    // elements.
    accessModeType.reset();
    // Type d'acces
    accessModeType.getjComboBox().setSelectedItem(ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_USE));
    // Nature vide
    setObject((Nature) null);
    // Categorie vide
    setObject((Category) null);
    // Reinitialisation terminee
    super.setLoad(false);
    // Mise a jour de la liste
    updateList();
  }

  /**
   * The service reads the filter array by position: sub-category text, category, nature, part type
   * enum, access mode enum, then the default locale. The order must stay the same on both sides,
   * and null entries stand for unused filters.
   */
  protected java.util.List<FollowSubCategory> getList(Paginator paginator) throws ErrorException{
    // Fourni la liste qui correspond au filtre demande
    return SubCategoryFactory.getFollowSubCategoryService().search(
                                     paginator,
                                     new Object []{subCategory.getjTextField().getText(),
                                                     categoryEntity,
                                                     natureEntity,
                                                     ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()),
                                                     ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem()),
                                                     Locale.getDefault()});
  }

  /**
   * The table model depends on the running Galmelia type: SARL_EDITION uses the Sarl model, and
   * every other type uses the standard one with the same cell editor.
   */
  protected void initializeTable() {
    // Choix du modele en fonction du type de Galmelia
    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case SARL_EDITION:
        getTable().initialize(new TableModelSarlFollowSubCategory(),
                              PanelEditorCellFollowSubCategory.class,
                              FollowSubCategory.class,
                              this);
        // Without this break, the SARL case would fall through and initialize the table a second
        // time with the standard model.
        break;
      default:
        getTable().initialize(new TableModelFollowSubCategory(),
                              PanelEditorCellFollowSubCategory.class,
                              FollowSubCategory.class,
                              this);
    }
  }

  /**
   * Title shown for the panel, taken from the structure bundle.
   */
  public String getTitle() {
    return MessageFactory.getMessageService().getBundleStructure("my.sub.categorys");
  }

  /**
   * The first, second and third links form the navigation chain to the main menu, the Bdd menu and
   * the sub-category panel.
   */
  public PanelCoreInterfaceEnum getFirstLink() {
    return PanelCoreEnum.PanelMenu;
  }

  public PanelCoreInterfaceEnum getSecondLink() {
    return PanelHomeEnum.PanelHomeBddMenu;
  }

  public PanelCoreInterfaceEnum getThirdLink() {
    return PanelHomeEnum.PanelHomeSubCategory;
  }

  /**
   * The third link's title, look (an add button) and tooltip together present it as the way to add
   * a new sub-category.
   */
  public String getTitleThirdLink() {
    return MessageFactory.getMessageService().getBundleStructure("sub.category");
  }

  public LafConstant getThirdLinkLaf() {
    return LafConstant.BUTTON_SECOND_LINK_ADD;
  }

  public String getToolTipTextThirdLink() {
    return MessageFactory.getMessageService().getBundleStructure("add.sub.category");
  }

  /**
   * Fourni les liens autorises en retour
   * @return liens autorises en retour
   */
  public PanelCoreInterfaceEnum[] getSelect() {
    // Panels that may open this one in select mode and receive the chosen sub-category back; a
    // caller missing from this list is not an allowed return target.
    return new PanelCoreInterfaceEnum[] {PanelHomeEnum.PanelHomeFollowIncomeDetail,
                                             PanelHomeEnum.PanelHomeIncome2,
                                             PanelHomeEnum.PanelHomeTaxe2,
                                             PanelHomeEnum.PanelHomeFollowTaxeDetail,
                                             PanelHomeEnum.PanelHomeExpenditure2,
                                             PanelHomeEnum.PanelHomeFollowExpenditureDetail,
                                             PanelHomeEnum.PanelHomeFollowGuarantee,
                                             PanelHomeEnum.PanelHomeShoppingList,
                                             PanelHomeEnum.PanelHomeFollowItem,
                                             PanelHomeEnum.PanelHomeFollowBudget,
                                             PanelHomeEnum.PanelHomeBudget
    };
  }

  /**
   * Each time the panel is shown or hidden, the help button on the access mode filter blinks or
   * stops blinking, according to the global blinkSeeData setting.
   */
  @Override
  public void setPanelShowing(boolean showing) {
    // The base class handling runs first, and the blink state is decided afterwards on every call,
    // whatever the value of showing.
    super.setPanelShowing(showing);
    // Entree dans le panel
    if (PanelCoreFactory.getInstance().blinkSeeData())
      // Activation clignotant
      this.accessModeType.startBlinkButtonTitle();
    else
      // Desactivation clignotant
      this.accessModeType.stopBlinkButtonTitle();
  }

  @Override
  protected void persistRemoveObject(FollowSubCategory object) {
    // A failed removal is reported to the user and not rethrown, so the caller of
    // persistRemoveObject cannot tell that it failed.
    try {
      // Suppression de la sous categorie
      SubCategoryFactory.getFollowSubCategoryService().remove(object);
    }
    catch (ErrorException ex) {
      // Message
      MessageFactory.getMessageService().showMessageErrorException("error.remove",
                                                                   PanelHomeFollowSubCategory.class,
                                                                   ex);
    }
  }

  /**
   * Always returns true, and no confirmation dialog is shown from this method.
   */
  protected boolean confirmDeleteMessage() {
    // Message de confirmation de suppression
    return true;
  }

}
