package com.galmelia.core.service.statisticclient;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.statistic.Statistic;

import java.util.Date;

public interface StatisticClientServiceDao {
	/**
	 * Renvoie les statistiques client
	 * 
	 * @return Les statistiques<br>
	 * @throws ErrorException
	 */
	Statistic getStatisticClient(Date dateInstance) throws ErrorException;

}
