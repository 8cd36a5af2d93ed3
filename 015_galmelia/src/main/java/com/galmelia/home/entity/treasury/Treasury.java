package com.galmelia.home.entity.treasury;

import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class Treasury implements Serializable {
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountBeginPeriod;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountEndPeriod;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountCashEndPeriod;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountCurrentAccountEndPeriod;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountGap;

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountBeginPeriodForecast;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountEndPeriodForecast;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountGapForecast;

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountCashed; // Sum Debtor and Creditor for encashed transfers (gap treasury positive or negative) of forecasts
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToCashed; // Sum Debtor and Creditor for not encashed transfers (gap treasury positive or negative) of forecasts

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountIncomeCashed; // Sum Debtor for encashed transfers (gap treasury positive or negative) of forecasts
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountIncomeToCashed; // Sum Debtor for not encashed transfers (gap treasury positive or negative) of forecasts

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountExpenditureCashed; // Sum Creditor for encashed transfers (gap treasury positive or negative) of forecasts
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountExpenditureToCashed; // Sum Creditor for not encashed transfers (gap treasury positive or negative) of forecasts

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTaxeCashed; // Sum Taxe for encashed transfers (gap treasury positive or negative) of forecasts
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTaxeToCashed; // Sum Taxe for not encashed transfers (gap treasury positive or negative) of forecasts

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountSettled; // Sum Debtor and Creditor for payed and cashed transfers (gap treasury positive or negative) of commitment
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToSettled; // Sum Debtor and Creditor for not payed and cashed transfers (gap treasury positive or negative) of commitment

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountIncomeSettled; // Sum Debtor  for payed and cashed transfers (gap treasury positive or negative) of commitment
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountIncomeToSettled; // Sum Debtor for not payed and cashed transfers (gap treasury positive or negative) of commitment

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountExpenditureSettled; // Sum Creditor for payed and cashed transfers (gap treasury positive or negative) of commitment
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountExpenditureToSettled; // Sum Creditor for not payed and cashed transfers (gap treasury positive or negative) of commitment

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTaxeSettled; // Sum Taxe for payed and cashed transfers (gap treasury positive or negative) of commitment
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTaxeToSettled; // Sum Taxe for not payed and cashed transfers (gap treasury positive or negative) of commitment

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountOperationSettled; // Sum Operation for payed and cashed transfers (gap treasury positive or negative) of commitment
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountOperationToSettled; // Sum Operation for not payed and cashed transfers (gap treasury positive or negative) of commitment

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountOperationCashed;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountOperationToCashed;

    public Treasury() {
        this.amountBeginPeriod = 0d;
        this.amountEndPeriod = 0d;
        this.amountCashEndPeriod = 0d;
        this.amountCurrentAccountEndPeriod = 0d;
        this.amountGap = 0d;

        this.amountBeginPeriodForecast = 0d;
        this.amountEndPeriodForecast = 0d;
        this.amountGapForecast = 0d;

        this.amountCashed = 0d;
        this.amountToCashed = 0d;

        this.amountIncomeCashed = 0d;
        this.amountIncomeToCashed = 0d;

        this.amountExpenditureCashed = 0d;
        this.amountExpenditureToCashed = 0d;

        this.amountTaxeCashed = 0d;
        this.amountTaxeToCashed = 0d;

        this.amountSettled = 0d;
        this.amountToSettled = 0d;

        this.amountIncomeSettled = 0d;
        this.amountIncomeToSettled = 0d;

        this.amountExpenditureSettled = 0d;
        this.amountExpenditureToSettled = 0d;

        this.amountTaxeSettled = 0d;
        this.amountTaxeToSettled = 0d;

        this.amountOperationSettled = 0d;
        this.amountOperationToSettled = 0d;

        this.amountOperationCashed = 0d;
        this.amountOperationToCashed = 0d;
    }

    public double getAmountCurrentAccountEndPeriod() {
        return amountCurrentAccountEndPeriod;
    }

    public void setAmountCurrentAccountEndPeriod(double amountCurrentAccountEndPeriod) {
        this.amountCurrentAccountEndPeriod = amountCurrentAccountEndPeriod;
    }

    public double getAmountOperationCashed() {
        return amountOperationCashed;
    }

    public void setAmountOperationCashed(double amountOperationCashed) {
        this.amountOperationCashed = amountOperationCashed;
    }

    public double getAmountOperationSettled() {
        return amountOperationSettled;
    }

    public void setAmountOperationSettled(double amountOperationSettled) {
        this.amountOperationSettled = amountOperationSettled;
    }

    public double getAmountOperationToCashed() {
        return amountOperationToCashed;
    }

    public void setAmountOperationToCashed(double amountOperationToCashed) {
        this.amountOperationToCashed = amountOperationToCashed;
    }

    public double getAmountOperationToSettled() {
        return amountOperationToSettled;
    }

    public void setAmountOperationToSettled(double amountOperationToSettled) {
        this.amountOperationToSettled = amountOperationToSettled;
    }

    public double getAmountBeginPeriodForecast() {
        return amountBeginPeriodForecast;
    }

    public void setAmountBeginPeriodForecast(Double amountBeginPeriodForecast) {
        this.amountBeginPeriodForecast = Tools.getPrimitiveDouble(amountBeginPeriodForecast);
    }

    public double getAmountEndPeriodForecast() {
        return amountEndPeriodForecast;
    }

    public void setAmountEndPeriodForecast(Double amountEndPeriodForecast) {
        this.amountEndPeriodForecast = Tools.getPrimitiveDouble(amountEndPeriodForecast);
    }

    public double getAmountGapForecast() {
        return amountGapForecast;
    }

    public void setAmountGapForecast(Double amountGapForecast) {
        this.amountGapForecast = Tools.getPrimitiveDouble(amountGapForecast);
    }

    public double getAmountBeginPeriod() {
        return amountBeginPeriod;
    }

    public void setAmountBeginPeriod(Double amountBeginPeriod) {
        this.amountBeginPeriod = Tools.getPrimitiveDouble(amountBeginPeriod);
    }

    public double getAmountCashed() {
        return amountCashed;
    }

    public void setAmountCashed(Double amountCashed) {
        this.amountCashed = Tools.getPrimitiveDouble(amountCashed);
    }

    public double getAmountCashEndPeriod() {
        return amountCashEndPeriod;
    }

    public void setAmountCashEndPeriod(Double amountCashEndPeriod) {
        this.amountCashEndPeriod = Tools.getPrimitiveDouble(amountCashEndPeriod);
    }

    public double getAmountEndPeriod() {
        return amountEndPeriod;
    }

    public void setAmountEndPeriod(Double amountEndPeriod) {
        this.amountEndPeriod = Tools.getPrimitiveDouble(amountEndPeriod);
    }

    public double getAmountExpenditureCashed() {
        return amountExpenditureCashed;
    }

    public void setAmountExpenditureCashed(Double amountExpenditureCashed) {
        this.amountExpenditureCashed = Tools.getPrimitiveDouble(amountExpenditureCashed);
    }

    public double getAmountExpenditureSettled() {
        return amountExpenditureSettled;
    }

    public void setAmountExpenditureSettled(Double amountExpenditureSettled) {
        this.amountExpenditureSettled = Tools.getPrimitiveDouble(amountExpenditureSettled);
    }

    public double getAmountExpenditureToCashed() {
        return amountExpenditureToCashed;
    }

    public void setAmountExpenditureToCashed(Double amountExpenditureToCashed) {
        this.amountExpenditureToCashed = Tools.getPrimitiveDouble(amountExpenditureToCashed);
    }

    public double getAmountExpenditureToSettled() {
        return amountExpenditureToSettled;
    }

    public void setAmountExpenditureToSettled(Double amountExpenditureToSettled) {
        this.amountExpenditureToSettled = Tools.getPrimitiveDouble(amountExpenditureToSettled);
    }

    public double getAmountGap() {
        return amountGap;
    }

    public void setAmountGap(Double amountGap) {
        this.amountGap = Tools.getPrimitiveDouble(amountGap);
    }

    public double getAmountIncomeCashed() {
        return amountIncomeCashed;
    }

    public void setAmountIncomeCashed(Double amountIncomeCashed) {
        this.amountIncomeCashed = Tools.getPrimitiveDouble(amountIncomeCashed);
    }

    public double getAmountIncomeSettled() {
        return amountIncomeSettled;
    }

    public void setAmountIncomeSettled(Double amountIncomeSettled) {
        this.amountIncomeSettled = Tools.getPrimitiveDouble(amountIncomeSettled);
    }

    public double getAmountIncomeToCashed() {
        return amountIncomeToCashed;
    }

    public void setAmountIncomeToCashed(Double amountIncomeToCashed) {
        this.amountIncomeToCashed = Tools.getPrimitiveDouble(amountIncomeToCashed);
    }

    public double getAmountIncomeToSettled() {
        return amountIncomeToSettled;
    }

    public void setAmountIncomeToSettled(Double amountIncomeToSettled) {
        this.amountIncomeToSettled = Tools.getPrimitiveDouble(amountIncomeToSettled);
    }

    public double getAmountSettled() {
        return amountSettled;
    }

    public void setAmountSettled(Double amountSettled) {
        this.amountSettled = Tools.getPrimitiveDouble(amountSettled);
    }

    public double getAmountTaxeCashed() {
        return amountTaxeCashed;
    }

    public void setAmountTaxeCashed(Double amountTaxeCashed) {
        this.amountTaxeCashed = Tools.getPrimitiveDouble(amountTaxeCashed);
    }

    public double getAmountTaxeSettled() {
        return amountTaxeSettled;
    }

    public void setAmountTaxeSettled(Double amountTaxeSettled) {
        this.amountTaxeSettled = Tools.getPrimitiveDouble(amountTaxeSettled);
    }

    public double getAmountTaxeToCashed() {
        return amountTaxeToCashed;
    }

    public void setAmountTaxeToCashed(Double amountTaxeToCashed) {
        this.amountTaxeToCashed = Tools.getPrimitiveDouble(amountTaxeToCashed);
    }

    public double getAmountTaxeToSettled() {
        return amountTaxeToSettled;
    }

    public void setAmountTaxeToSettled(Double amountTaxeToSettled) {
        this.amountTaxeToSettled = Tools.getPrimitiveDouble(amountTaxeToSettled);
    }

    public double getAmountToCashed() {
        return amountToCashed;
    }

    public void setAmountToCashed(Double amountToCashed) {
        this.amountToCashed = Tools.getPrimitiveDouble(amountToCashed);
    }

    public double getAmountToSettled() {
        return amountToSettled;
    }

    public void setAmountToSettled(Double amountToSettled) {
        this.amountToSettled = Tools.getPrimitiveDouble(amountToSettled);
    }
}
