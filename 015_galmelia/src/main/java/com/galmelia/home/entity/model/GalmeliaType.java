package com.galmelia.home.entity.model;

import com.galmelia.core.entity.model.CoreGalmeliaType;

/**
 * Liste des gammes de produits Galmelia. <br/> Chaque
 * gamme a son sous-ensemble de possibilitées de l'enveloppe.
 *
 */
public enum GalmeliaType implements CoreGalmeliaType {

    BASE_EDITION, // Version de base de galmelia

    HOME_EDITION, // Version Home pour le suivi des comptes personnels.

    AE_EDITION, // Version Auto Entreprises.

    AS_EDITION, // Version Association.

    SARL_EDITION; // Version Société.
}
