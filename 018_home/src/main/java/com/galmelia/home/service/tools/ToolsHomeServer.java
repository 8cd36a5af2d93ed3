/*
 * Holds one eagerly created shared instance whose single helper turns per-VAT-type amounts into
 * percentages of a given total.
 */
package com.galmelia.home.service.tools;

import java.util.HashMap;
import java.util.Map;

public class ToolsHomeServer {

    private static ToolsHomeServer toolsHomeServer = new ToolsHomeServer();

    public static ToolsHomeServer getInstance() {
        return toolsHomeServer;
    }

    /**
     * Each value is divided by total and multiplied by 100, so {A=20.0} with total 80 gives
     * {A=25.0}. A null or empty map returns an empty map, and a zero total gives Infinity or NaN
     * under double arithmetic.
     */
    public Map<CalculVatType, Double> getListPourcentVat(Map<CalculVatType, Double> listVat, double total) {
        Map<CalculVatType, Double> listPourcentVat = new HashMap<>();
        if (listVat != null && !listVat.isEmpty()) {
            for (Map.Entry<CalculVatType, Double> entry : listVat.entrySet()) {
                Double pourcent = (entry.getValue() / total) * 100;
                if (listPourcentVat.containsKey(entry.getKey())) {
                    Double dTmp = listPourcentVat.get(entry.getKey());
                    listPourcentVat.put(entry.getKey(), dTmp + pourcent);
                } else {
                    listPourcentVat.put(entry.getKey(), pourcent);
                }
            }
        }
        return listPourcentVat;
    }
}
