/*
 * Standalone entry point that only prints a fixed greeting line.
 */
package com.milavan.wireless.ocr.mailno;

public class MailNoDemo {
    public static void main(String args[]){
        System.out.println("hello world");
    }
}
