package com.galmelia.core.dao;

import org.hibernate.dialect.MySQL5Dialect;

public class MySQLNDBDialect extends MySQL5Dialect {

    /**
     * Moteur de stockage ajouté à la création des tables
     *
     * @return " ENGINE=NDB"
     */
    @Override
    public String getTableTypeString() {
        return " ENGINE=NDB";
    }

    /**
     * Les contraintes ne sont pas supprimées avant la suppression des tables
     *
     * @return FALSE
     */
    @Override
    public boolean dropConstraints() {
        return false;
    }
}
