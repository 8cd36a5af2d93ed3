/*
 * Contract that returns the latest News items as a list.
 */
package com.galmelia.core.service.news;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.news.News;

import java.util.List;

public interface NewsService {
  public List<News> getLastNews() throws ErrorException;
}
