/*
 * Shows one line of news in a left-aligned label. refreshNews clears it and, only while a user is
 * signed in, asks the remote NewsService for the last news in a background worker, then writes the
 * first item.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.service.news.NewsService;

import java.awt.FlowLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The last news of the vendor, at the bottom of the frame.
 */
@SuppressWarnings("serial")
public class PanelCoreNews extends JPanel {

    private static final Logger LOG = Logger.getLogger(PanelCoreNews.class.getName());
    private final JLabel jLabelNews = new JLabel();

    public PanelCoreNews() {
        super(new FlowLayout(FlowLayout.LEFT));
        setOpaque(false);
        add(jLabelNews);
        PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelNews);
    }

    /**
     * Reads the last news, when a user is signed in.
     */
    public void refreshNews() {
        // Cleared first, so after sign-out, or while a new fetch runs, no earlier news stays
        // visible.
        jLabelNews.setText("");
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() == null) {
            return;
        }
        new GalmeliaSwingWorker<List<News>, Object>() {

            @Override
            protected List<News> doInBackground() throws Exception {
                return SrmiFactory.getSrmiServiceFactory().createService(NewsService.class).getLastNews();
            }

            @Override
            protected void done() {
                try {
                    List<News> news = getSafe();
                    // A null or empty list leaves the label blank. Only index 0 is used, shown as
                    // the formatted date, a space, the title, " : " and the text.
                    if (news != null && !news.isEmpty()) {
                        News last = news.get(0);
                        jLabelNews.setText(ToolsClient.getInstance().formatDate(last.getDateNews()) + " " + last.getTitle() + " : "
                                + last.getText());
                    }
                } catch (ErrorException ex) {
                    // A failed fetch is only logged at INFO level, and the label stays empty.
                    LOG.log(Level.INFO, "no news", ex);
                }
            }
        }.execute();
    }
}
