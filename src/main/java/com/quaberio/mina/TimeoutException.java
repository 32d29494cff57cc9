/*
 * Unchecked exception carrying a message; building one also prints a line to standard output.
 */
package com.quaberio.mina;

public class TimeoutException extends RuntimeException{
	   private static final long serialVersionUID = -1;
	   public TimeoutException(String errMessage){
		   super(errMessage);
		   System.out.println("time out!!...");
	    }
}
