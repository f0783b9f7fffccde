package edu.jhu.pha.skyservice;

/** Type of the catalog service that the stub maps but no operation returns. */
public class VALUESType implements java.io.Serializable {
}
