/*
 * Holds one named proxy setup as host, port, user and password strings, plus an optional vector of
 * extra options; toString gives the title so lists show the profile by name.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.Serializable;
import java.util.Vector;

public class ProxyProfile implements Serializable {
    public String host, port, user, pass, title, proxySet;
    private Vector opt;
        
    public String toString() {return title;}

    public Vector opt() {return opt;}
    public void opt(Vector opt) {this.opt = opt;}
    
    public ProxyProfile(String name, String host, String port,
                        String user, String pass) {
        this.title = name;
        this.host = host;
        this.port = port;
        this.user = user;
        this.pass = pass;
        // proxySet is "true" only when host has at least two characters; a null host throws.
        if (host.length() < 2) {
            proxySet = "false";
        } else {
            proxySet = "true";
        }
        opt = null;
        
    }
    
}
