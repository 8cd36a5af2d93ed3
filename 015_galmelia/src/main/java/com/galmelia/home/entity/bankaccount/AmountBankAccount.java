/*
 * Holds an account's starting balance and current balance as plain doubles behind the Amount and
 * Serializable contracts. Its setters take boxed Doubles and pass them through
 * Tools.getPrimitiveDouble before storing.
 */
package com.galmelia.home.entity.bankaccount;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountBankAccount implements Amount,Serializable {
 
   /**
    * Both amounts start at zero until a setter runs.
    */
   private double balanceStart=0.00d;
    private double balance=0.00d;

    public double getBalance() {
        return balance;
    }

    /**
     * @param balance the balance to set
     */
    public void setBalance(Double balance) {
        this.balance = Tools.getPrimitiveDouble(balance);
    }

    /**
     * @return the balanceStart
     */
    public double getBalanceStart() {
        return balanceStart;
    }

    /**
     * @param balanceStart the balanceStart to set
     */
    public void setBalanceStart(Double balanceStart) {
        this.balanceStart = Tools.getPrimitiveDouble(balanceStart);
    }

}
