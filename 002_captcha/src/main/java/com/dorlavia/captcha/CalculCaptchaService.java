/*
 * Builds a simple arithmetic captcha: two digits from 1 to 9 and an operator are drawn at random
 * until the result is non-negative. The expression text, its answer and "=" are returned as a
 * TemporaryCaptcha. The font and dimension fields inherited from DefaultCaptchaService are set in
 * the constructor.
 */
package com.dorlavia.captcha;

import java.awt.Dimension;
import java.awt.Font;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 
 * @see DefaultCaptchaService
 */
public class CalculCaptchaService extends DefaultCaptchaService {

    /** possible operators **/
    private char[] operators = {'+','-'};
    
    /** possible numbers **/
    private Integer[] numbers = {1,2,3,4,5,6,7,8,9};
    
    /** Random **/
    private Random rand = new SecureRandom();

    
    /**
     * Constructor
     * 
     * with default font and size...
     */
    public CalculCaptchaService() {
        super();
        // Assigned after super() so these values replace any the parent constructor gave the
        // inherited fields.
        font = new Font("Georgia", Font.BOLD, 28);
        dimension = new Dimension(100,30); 

    }
    
    /**
     * @see DefaultCaptchaService#getTemporaryCaptcha()
     */
    @Override
    protected TemporaryCaptcha getTemporaryCaptcha() {
        Integer resultat = 0;
        int number1 = 0;
        int number2 = 0;
        char operator = ' ';
        
        // Only '-' can go negative: 3-7 gives -4 and is redrawn, while 7-3 gives 4 and is kept.
        do {
            int number1Rand = rand.nextInt(numbers.length);
            int number2Rand = rand.nextInt(numbers.length);        
            int operatorRand = rand.nextInt(operators.length);        
            number1 = numbers[number1Rand];
            number2 = numbers[number2Rand];
            operator = operators[operatorRand];  
            
            switch (operator) {
                case '+' :
                {
                    // Sums range from 2 to 18, and kept differences from 0 to 8.
                    resultat = number1 + number2;
                    break;
                }
                case '-' :
                {
                    resultat = number1 - number2;
                    break;
                }
                case '*' :
                {
                    resultat = number1 * number2;
                    break;
                }
            }
     
        } while(resultat < 0);
        
        // Produces text such as "7-3", with no spaces, whose answer string is "4".
        StringBuilder builder = new StringBuilder();
        builder.append(number1);
        builder.append(operator);
        builder.append(number2);
  
        return new TemporaryCaptcha(builder.toString(), resultat.toString(), "=");    
    }        
}
