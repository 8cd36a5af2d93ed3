package com.dorlavia.captcha.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Print Captcha in o response
 */
public class PrintCaptchaServlet extends HttpServlet {

    /** Key to get captcha image **/
    public static final String IMAGE_CAPTCHA = "IMAGE_CAPTCHA";
    
    /** Key to get ID captcha **/
    public static final String ID_CAPTCHA = "ID_CAPTCHA";
    
    /**
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse) 
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        Object object = req.getSession().getAttribute(IMAGE_CAPTCHA);
        if(object instanceof byte[]) {
            resp.getOutputStream().write((byte[]) object);
        }
    }
}
