/*
 * Evaluates an arithmetic expression built with the buttons or typed, using a small
 * recursive-descent parser over BigDecimal. Keys and Enter go through keyPressed, which clears the
 * text, appends to it or replaces it with the computed value. OK goes through validateResult,
 * which computes again, copies the result into the text component given at construction and
 * disposes the dialog. compute is the one entry to Parser and turns any failure into the unchanged
 * input.
 */
package com.galmelia.core.client.panelutil.calculator;

import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A calculator: it computes the expression written (+ - * / and brackets) and writes the result in
 * the text component it was opened for.
 */
@SuppressWarnings("serial")
public class DialogCalculator extends JDialog {

    /**
     * With the OK button added after them, these 19 keys fill five rows of the four-column grid; C
     * and = act in keyPressed, and every other key is appended as typed.
     */
    private static final String[] KEYS = {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "(", "+",
        "C", ")", "="};

    private final JTextField jTextFieldExpression = new JTextField(20);
    /**
     * May be null: the field then starts empty and OK closes the dialog without writing the result
     * anywhere.
     */
    private final JTextComponent jTextComponent;

    /**
     * Opens the calculator on the value of the text component.
     */
    public DialogCalculator(Frame parent, boolean modal, JTextComponent jTextComponent) {
        super(parent, MessageFactory.getMessageService().getBundleStructure("calculator"), modal);
        this.jTextComponent = jTextComponent;
        if (jTextComponent != null) {
            jTextFieldExpression.setText(jTextComponent.getText());
        }
        JPanel jPanelKeys = new JPanel(new GridLayout(0, 4, 2, 2));
        for (final String key : KEYS) {
            JButton jButton = new JButton(key);
            jButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    keyPressed(key);
                }
            });
            jPanelKeys.add(jButton);
        }
        JButton jButtonOk = new JButton("OK");
        jButtonOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                validateResult();
            }
        });
        jPanelKeys.add(jButtonOk);
        jTextFieldExpression.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                keyPressed("=");
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jTextFieldExpression, BorderLayout.NORTH);
        getContentPane().add(jPanelKeys, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        // When modal is true, setVisible blocks here until the dialog is disposed, so the
        // constructor returns only after the calculator closes.
        setVisible(true);
    }

    private void keyPressed(String key) {
        if ("C".equals(key)) {
            jTextFieldExpression.setText("");
        } else if ("=".equals(key)) {
            jTextFieldExpression.setText(compute(jTextFieldExpression.getText()));
        } else {
            jTextFieldExpression.setText(jTextFieldExpression.getText() + key);
        }
    }

    /**
     * Writes the result in the text component and closes the calculator.
     */
    private void validateResult() {
        String result = compute(jTextFieldExpression.getText());
        if (jTextComponent != null) {
            jTextComponent.setText(result);
        }
        dispose();
    }

    /**
     * @return the value of the expression, the expression itself when it cannot be computed
     */
    static String compute(String expression) {
        try {
            // Commas become dots and spaces are dropped, so '1,5 + 1' is read as 1.5+1 = 2.5; on
            // failure the text as given, not the cleaned one, is returned.
            Parser parser = new Parser(expression.replace(',', '.').replace(" ", ""));
            BigDecimal value = parser.parseExpression();
            // Leftover input means parsing stopped early: for '2)' it reads 2 and stops at
            // position 1 of 2, so the input is returned rather than a partial value.
            if (parser.position != parser.expression.length()) {
                return expression;
            }
            // Keeps two decimals, then drops trailing zeros without using exponent form: 1/3 gives
            // 0.33, 10/4 gives 2.50 then 2.5, and 100 stays 100 rather than 1E+2.
            return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException ex) {
            return expression;
        }
    }

    /**
     * Reads expression = term {(+|-) term}, term = factor {(*|/) factor}, factor = [-] number | (expression).
     */
    private static class Parser {

        private final String expression;
        private int position = 0;

        Parser(String expression) {
            this.expression = expression;
        }

        BigDecimal parseExpression() {
            BigDecimal value = parseTerm();
            // Terms are parsed first and the loop keeps left associativity: 2+3*4 gives 14, and
            // 8-2-1 gives 5.
            while (position < expression.length() && (expression.charAt(position) == '+' || expression.charAt(position) == '-')) {
                char operator = expression.charAt(position++);
                BigDecimal term = parseTerm();
                value = operator == '+' ? value.add(term) : value.subtract(term);
            }
            return value;
        }

        BigDecimal parseTerm() {
            BigDecimal value = parseFactor();
            while (position < expression.length() && (expression.charAt(position) == '*' || expression.charAt(position) == '/')) {
                char operator = expression.charAt(position++);
                BigDecimal factor = parseFactor();
                // Rounded to 16 significant digits (DECIMAL64), because an exact BigDecimal divide
                // of 1/3 would throw.
                value = operator == '*' ? value.multiply(factor) : value.divide(factor, MathContext.DECIMAL64);
            }
            return value;
        }

        BigDecimal parseFactor() {
            // Unary minus recurses, so '--2' is 2.
            if (expression.charAt(position) == '-') {
                position++;
                return parseFactor().negate();
            }
            if (expression.charAt(position) == '(') {
                position++;
                BigDecimal value = parseExpression();
                if (expression.charAt(position++) != ')') {
                    throw new IllegalArgumentException(expression);
                }
                return value;
            }
            int start = position;
            while (position < expression.length() && (Character.isDigit(expression.charAt(position)) || expression.charAt(position) == '.')) {
                position++;
            }
            return new BigDecimal(expression.substring(start, position));
        }
    }
}
