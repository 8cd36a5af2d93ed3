package com.galmelia.core.service.statisticdownload;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.statistic.Statistic;

import java.util.Date;

public interface StatisticDownloadService {
	/**
	 * Renvoie les statistiques de clic sur le lien de téléchargement
	 * 
	 * @return Les statistiques<br>
	 * @throws ErrorException
	 */
	public Statistic getStatisticDownload(Date dateInstance)
			throws ErrorException;
}
