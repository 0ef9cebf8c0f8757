/*
 * Carries one transaction record as plain strings. All seven constructor arguments are copied into
 * fields, and each field has a matching getter and setter. Nothing is validated or converted, so
 * ids, types and times stay as whatever text the caller supplied.
 */
package com.Bellavio.Model;

public class Transaction_Details {
    String Transaction_id;
    String Transacction_userid;
    String Transaction_login_userid;
    String Transaction_type;
    String Transaction_paytype;
    String Transaction_time;

    /**
     * The seventh argument, creditPay, goes to credit_pay, which is declared below the
     * constructor; Java does not require a field to be declared before the code that assigns it,
     * so this works. A null argument leaves its field null, as with every other parameter.
     */
    public Transaction_Details(String transaction_id, String transacction_userid, String transaction_login_userid, String transaction_type, String transaction_paytype, String transaction_time,String creditPay) {
        Transaction_id = transaction_id;
        Transacction_userid = transacction_userid;
        Transaction_login_userid = transaction_login_userid;
        Transaction_type = transaction_type;
        Transaction_paytype = transaction_paytype;
        Transaction_time = transaction_time;
        credit_pay=creditPay;
    }

    /**
     * An ordinary instance field like the ones above it, even though it comes after the
     * constructor; its accessors are getCredit_pay and setCredit_pay.
     */
    String credit_pay;

    public String getCredit_pay() {
        return credit_pay;
    }

    public void setCredit_pay(String credit_pay) {
        this.credit_pay = credit_pay;
    }

    public String getTransaction_id() {
        return Transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        Transaction_id = transaction_id;
    }

    public String getTransacction_userid() {
        return Transacction_userid;
    }

    public void setTransacction_userid(String transacction_userid) {
        Transacction_userid = transacction_userid;
    }

    public String getTransaction_login_userid() {
        return Transaction_login_userid;
    }

    public void setTransaction_login_userid(String transaction_login_userid) {
        Transaction_login_userid = transaction_login_userid;
    }

    public String getTransaction_type() {
        return Transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        Transaction_type = transaction_type;
    }

    public String getTransaction_paytype() {
        return Transaction_paytype;
    }

    public void setTransaction_paytype(String transaction_paytype) {
        Transaction_paytype = transaction_paytype;
    }

    /**
     * The time is kept as text and nothing here parses it, so any code that sorts or compares
     * transactions by time has to parse it first.
     */
    public String getTransaction_time() {
        return Transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        Transaction_time = transaction_time;
    }
}
