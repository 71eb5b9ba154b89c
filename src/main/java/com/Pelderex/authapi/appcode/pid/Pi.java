/*
 * Mutable holder of identity values for Demo. It carries name and lname texts with Integer mv and
 * lmv, a MatchingStrategy, a Gender, dob and dobt strings, an Integer age, and phone and email.
 * Getters and setters pass values through unchanged, with no checks or defaults.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines personal identity details
 *
 */
public class Pi {
    protected String name;
    protected MatchingStrategy ms;
    /**
     * Boxed so that unset stays null; mv, lmv and age all keep null apart from zero, and unboxing
     * null into an int throws.
     */
    protected Integer mv;
    protected String lname;
    protected Integer lmv;
    protected Gender gender;
    /**
     * Plain text with no date parsing or format check, so any string is accepted.
     */
    protected String dob;
    protected String dobt;
    protected Integer age;
    protected String phone;
    protected String email;

    //GETTERS AND SETTERS
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MatchingStrategy getMs() {
        return ms;
    }

    public void setMs(MatchingStrategy ms) {
        this.ms = ms;
    }

    public Integer getMv() {
        return mv;
    }

    public void setMv(Integer mv) {
        this.mv = mv;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public Integer getLmv() {
        return lmv;
    }

    public void setLmv(Integer lmv) {
        this.lmv = lmv;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDobt() {
        return dobt;
    }

    public void setDobt(String dobt) {
        this.dobt = dobt;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
