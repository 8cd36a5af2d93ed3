/*
 * Shows one generate button in a table cell for a FollowAmortizationPlan row. A click asks the
 * follow-credit service to create an Expenditure from that plan inside a GalmeliaSwingWorker. When
 * the worker finishes, a non-null result opens the expenditure panel and fills it with the new
 * expenditure. Service errors come out of getSafe in done and are shown as an "error.get" message.
 * The constructor builds the button before init sets its icon and tooltip.
 */
package com.galmelia.home.client.credit.credit.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.credit.CreditFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.entity.expenditure.Expenditure;

import java.awt.Dimension;

import javax.swing.JButton;

public class PanelEditorCellFollowAmortizationPlan extends AbstractPanelEditorCell<FollowAmortizationPlan> {

    private JButton jButtonGenerate;

    public PanelEditorCellFollowAmortizationPlan() {
        initComponents();
        init();
    }

    /**
     * Initialize style
     */
    public void init() {
        // Uses the generate icon sized for table cells and a localized tooltip from the
        // "generate.expenditure" key.
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaHomeEnum.GENERATE, jButtonGenerate, StyleConstants.imageJPtable);
        this.jButtonGenerate.setToolTipText(MessageFactory.getMessageService().getBundleStructure("generate.expenditure"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jButtonGenerate = new javax.swing.JButton();

        setOpaque(false);

        // The preferred size of 40 by 40 is what the layout below uses: it passes PREFERRED_SIZE
        // for minimum and maximum and -1 for the preferred value, so the button stays at 40 by 40.
        jButtonGenerate.setPreferredSize(new Dimension(40, 40));
        jButtonGenerate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGenerateActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The button sits alone at the left edge with no gap, and there are zero gaps above and
        // below it vertically.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jButtonGenerate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jButtonGenerate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                )
        );
    }

    private void jButtonGenerateActionPerformed(java.awt.event.ActionEvent evt) {
        // When the cell holds no row, a click does nothing.
        if (super.getObject() != null) {
            // The worker yields an Expenditure. Object is the second type argument.
            new GalmeliaSwingWorker<Expenditure, Object>() {
                @Override
                protected Expenditure doInBackground() throws Exception {
                    // Passes the row currently held by the cell, read through the outer instance.
                    return CreditFactory.getFollowCreditService().createExpenditure(PanelEditorCellFollowAmortizationPlan.this.getObject());
                }

                @Override
                protected void done() {
                    try {
                        // getSafe returns the worker's result or throws ErrorException, which the
                        // catch below reports.
                        Expenditure expenditure = getSafe();
                        //open
                        if (expenditure != null) {
                            // A null expenditure leaves the view unchanged. Otherwise the panel is
                            // added first and the expenditure is set on it afterwards.
                            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditure1);
                            PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setFieldNoReset(expenditure);
                        }
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowAmortizationPlan.class, ex);
                    }
                }
            }.execute();
        }
    }
}
