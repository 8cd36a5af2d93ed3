/*
 * Level an analysis groups by: none, nature, category or sub-category.
 */
package com.galmelia.home.entity.ncsanalyse.model;

public enum NcsAnalyseType {

	EMPTY,
	NATURE,
	CATEGORY,
	SUB_CATEGORY;
}
