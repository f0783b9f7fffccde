/*
 * Remote interface for the catalog service. Four operations take an SQL command and return its
 * result as a DataSet, a VOTable, a stream or an int; two take no arguments.
 */
package edu.jhu.pha.skyservice;

import java.rmi.RemoteException;

/** The catalog service's six operations. */
public interface CasServiceSoap extends java.rmi.Remote {
    GetDataSetResult getDataSet(String sqlcmd) throws RemoteException;

    VOTABLE getVoTable(String sqlcmd) throws RemoteException;

    CasStream getStream(String sqlcmd) throws RemoteException;

    int getFitsInDime(String sqlcmd) throws RemoteException;

    ArrayOfString revisions() throws RemoteException;

    String catalog() throws RemoteException;
}
