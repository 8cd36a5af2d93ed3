/*
 * Reads the classpath CSV /init/categories.csv line by line and persists a three-level tree of
 * Nature, Category and SubCategory entities in the given Hibernate session. The first column may
 * switch the current part type, and column pairs 1–2, 3–4 and 5–6 hold French and English names
 * for a nature, a category and a subcategory. Parent links come from fields remembering the last
 * entity created at each level. Rows therefore act in file order, and a row naming only a
 * subcategory attaches it to the most recent category. Every entity gets an Access owned by the
 * manager id held by DefaultInitializer.
 */
package com.galmelia.home.init;

import com.galmelia.core.tools.ParserTools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;

import org.hibernate.Session;

public class CategoryInitializer extends DefaultInitializer {

    /**
     * Classpath resource handed to ParserTools.parseResource.
     */
    private final String resourceName = "/init/categories.csv";
    /**
     * These fields carry state from one line to the next and start null. A nature read before any
     * type row gets a null part type, and a category read before any nature gets a null nature.
     */
    private PartType currentType;
    private Nature currentNature;
    private Category currentCategory;
    private SubCategory currentSubCategory;

    public CategoryInitializer(Session session, Long idFacomManager) {
        super(session, idFacomManager);
    }

    @Override
    public void start() throws Exception{
        ParserTools.getInstance().parseResource(resourceName, new ParserTools.ParseListener() {

            @Override
            public String parseLine(String lineToParse) {
                // Lines that split into no values are skipped entirely.
                String[] values = ParserTools.getInstance().csvToString(lineToParse);
                if (values != null && values.length > 0) {
                    parse(values);
                }
                return null;
            }
        });
    }

    /**
     * Example: values {"DEPENSES","Logement","Housing","Loyer","Rent"} set EXPENDITURE, persist
     * nature Logement/Housing, persist category Loyer/Rent under it, then stop because the length
     * 5 is below 7. A following row {"","","","","","Eau","Water"} keeps the type, creates no
     * nature or category, and persists subcategory Eau/Water under Loyer.
     */
    private void parse(String[] values) {
        String designation = values[0];
        if (designation != null) {
            // Matching ignores case. A null or blank first value keeps the current type and goes
            // on, but any other unrecognised value is logged at CONFIG and drops the whole row.
            if (designation.equalsIgnoreCase("REVENUS")) {
                currentType = PartType.INCOME;
            } else if (designation.equalsIgnoreCase("DEPENSES")) {
                currentType = PartType.EXPENDITURE;
            } else if (designation.equalsIgnoreCase("IMPOTS")) {
                currentType = PartType.TAXE;
            } else if (designation.equalsIgnoreCase("CREDITS")) {
                currentType = PartType.CREDIT;
            } else if (designation.equalsIgnoreCase("BANQUE")) {
                currentType = PartType.BANK;
            } else if (!designation.trim().isEmpty()) {
                LOG.config("Parsing unknown designation : " + designation);
                return;
            }
        }

        //Persiste la nature
        if (values.length < 3) {
            return;
        }
        String natureNameFr = values[1];
        String natureNameEn = values[2];
        // Both names must be non-blank. Otherwise no nature is created and currentNature keeps the
        // previous one, so this row's category attaches there.
        if (natureNameFr != null && !natureNameFr.trim().isEmpty() && natureNameEn != null && !natureNameEn.trim().isEmpty()) {
            currentNature = createNature (currentType, natureNameFr, natureNameEn);
            // Each entity is persisted as soon as it is built; committing is left to the caller's
            // transaction, which ProdPopulateDatabase opens around start().
            session.persist(currentNature);
        }

        if (values.length < 5) {
            return;
        }
        String categoryNameFr = values[3];
        String categoryNameEn = values[4];
        if (categoryNameFr != null && !categoryNameFr.trim().isEmpty() && categoryNameEn != null && !categoryNameEn.trim().isEmpty()) {
            currentCategory = createCategory(currentNature, categoryNameFr, categoryNameEn);
            session.persist(currentCategory);
        }

        if (values.length < 7) {
            return;
        }
        String subCategoryNameFr = values[5];
        String subCategoryNameEn = values[6];
        
        if (subCategoryNameFr != null && !subCategoryNameFr.trim().isEmpty() && subCategoryNameEn != null && !subCategoryNameEn.trim().isEmpty()) {
            currentSubCategory = createSubCategory(currentCategory, subCategoryNameFr, subCategoryNameEn);
            session.persist(currentSubCategory);
        }

        if (values.length < 5) {
            return;
        }
    }

   
    /**
     * Builds a nature with a new Language holding both names and a new manager-owned Access;
     * createCategory and createSubCategory follow the same pattern with their parent link.
     */
    private Nature createNature(PartType partType, String natureNameFr, String natureNameEn) {

        Nature nature = new Nature();

        nature.setPartType(partType);
        nature.setAccess(createAccess());
        nature.setLocale(new Language());
        nature.getLocale().setEntitledFr(natureNameFr);
        nature.getLocale().setEntitledEn(natureNameEn);
        return nature;
    }
    

    private Category createCategory(Nature nature, String categoryNameFr, String categoryNameEn) {

        Category category = new Category();

        category.setNature(nature);
        category.setLocale(new Language());
        category.getLocale().setEntitledFr(categoryNameFr);
        category.getLocale().setEntitledEn(categoryNameEn);
        category.setAccess(createAccess());
        return category;
    }

    private SubCategory createSubCategory(Category category, String subCategoryNameFr, String subCategoryNameEn) {
        SubCategory subCategory = new SubCategory();

        subCategory.setCategory(category);
        subCategory.setLocale(new Language());
        subCategory.getLocale().setEntitledFr(subCategoryNameFr);
        subCategory.getLocale().setEntitledEn(subCategoryNameEn);
        subCategory.setAccess(createAccess());
        return subCategory;
    }

    

    private Item createItem(String itemName) {
        Item item = new Item();
        item.setEntitled(itemName);
        item.setAccess(createAccess());
        return item;
    }
}
