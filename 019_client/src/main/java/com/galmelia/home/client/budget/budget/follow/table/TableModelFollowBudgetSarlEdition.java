package com.galmelia.home.client.budget.budget.follow.table;

/**
 * The budgets of the SARL edition: the amounts are excluding taxes.
 */
public class TableModelFollowBudgetSarlEdition extends TableModelFollowBudget {

    public TableModelFollowBudgetSarlEdition() {
        super("budgeting.ht", "real.ht");
    }
}
