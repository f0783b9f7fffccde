/*
 * Client proxy that sends SOAP 1.1 document/literal requests to the skyservice namespace and turns
 * the replies into Java objects. The static block fills _operations with one description per
 * remote operation. The constructor records which Java class maps to each schema type name, and
 * the serializer and deserializer factory pair for it, in four parallel vectors. Each public
 * method checks for an endpoint, asks createCall for a configured Call, attaches its operation
 * description and SOAP action, invokes with its argument, and casts or converts the reply.
 * createCall copies the Stub's cached settings into the Call and registers the recorded type
 * mappings only once.
 */
package edu.jhu.pha.skyservice;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Implements CasServiceSoap by handing each method to an Axis Call; each method builds a fresh
 * Call, so an instance can serve repeated requests.
 */
public class CasServiceSoapStub extends Stub implements CasServiceSoap {
    /**
     * The four vectors are parallel: entry i of each describes one mapping (Java class, schema
     * QName, serializer factory, deserializer factory). Any new mapping must be added to all four
     * in the same step, or createCall pairs the wrong items.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Indexed by the public methods: 0 GetDataSet, 1 GetVoTable, 2 GetStream, 3 GetFitsInDime, 4
     * Revisions, 5 Catalog. The static block fills it at class load, so every slot is set before
     * any instance exists; reordering slots there without changing the methods would send a
     * request with the wrong description.
     */
    static OperationDesc[] _operations = new OperationDesc[6];

    /**
     * No endpoint is set here, so every remote method throws NoEndPointException until an endpoint
     * reaches the cached field through the Stub base class.
     */
    public CasServiceSoapStub() throws AxisFault {
         this(null);
    }

    /**
     * this(service) must come first, as Java requires, so the type mappings are recorded before
     * the endpoint is stored; a null service still gets a fresh Axis Service.
     */
    public CasServiceSoapStub(URL endpointURL, Service service) throws AxisFault {
         this(service);
         // Stored in the Stub base field, where createCall copies it into every Call and each
         // remote method checks it before building one.
         super.cachedEndpoint = endpointURL;
    }

    public CasServiceSoapStub(Service service) throws AxisFault {
        // A null service, as passed by the no-argument constructor, is replaced by a new Axis
        // client Service, so createCall always has a service to ask for a Call.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // The six factory classes are shared by all mappings below; each type is bound to the
        // bean, enum or simple pair.
        Class beanSerFactory = BeanSerializerFactory.class;
        Class beanDeserFactory = BeanDeserializerFactory.class;
        Class enumSerFactory = EnumSerializerFactory.class;
        Class enumDeserFactory = EnumDeserializerFactory.class;
        Class simpleSerFactory = SimpleSerializerFactory.class;
        Class simpleDeserFactory = SimpleDeserializerFactory.class;
        // Every QName uses the same namespace; a name starting with '>' is the Axis form for the
        // unnamed type of the element after it, so '>Catalog' is the type of the Catalog element
        // and not a named schema type.
        QName qName = new QName("http://skyservice.pha.jhu.edu", "ArrayOfArrayOfAnyType");
        cachedSerQNames.add(qName);
        Class cls = ArrayOfArrayOfAnyType.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">RevisionsResponse");
        cachedSerQNames.add(qName);
        cls = RevisionsResponse.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "DEFINITIONS");
        cachedSerQNames.add(qName);
        cls = DEFINITIONS.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        // VALUESType uses the enum factories, as do PARAMDatatype, VALUESInvalid, FIELDDatatype,
        // FIELDType, RESOURCEType and COOSYSSystem below; they travel as one restricted value
        // rather than as a bean with child elements.
        qName = new QName("http://skyservice.pha.jhu.edu", "VALUESType");
        cachedSerQNames.add(qName);
        cls = VALUESType.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetVoTableResponse");
        cachedSerQNames.add(qName);
        cls = GetVoTableResponse.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">Catalog");
        cachedSerQNames.add(qName);
        cls = Catalog.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">Revisions");
        cachedSerQNames.add(qName);
        cls = Revisions.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetStream");
        cachedSerQNames.add(qName);
        cls = GetStream.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">CatalogResponse");
        cachedSerQNames.add(qName);
        cls = CatalogResponse.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetFitsInDime");
        cachedSerQNames.add(qName);
        cls = GetFitsInDime.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        // INFO uses the simple factories, as do COOSYS and TD below; the simple pair handles a
        // type whose content is one text value instead of child elements.
        qName = new QName("http://skyservice.pha.jhu.edu", "INFO");
        cachedSerQNames.add(qName);
        cls = INFO.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(simpleSerFactory);
        cachedDeserFactories.add(simpleDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "RESOURCE");
        cachedSerQNames.add(qName);
        cls = RESOURCE.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "TABLE");
        cachedSerQNames.add(qName);
        cls = TABLE.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "VALUES");
        cachedSerQNames.add(qName);
        cls = VALUES.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "PARAM");
        cachedSerQNames.add(qName);
        cls = PARAM.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "VOTABLE");
        cachedSerQNames.add(qName);
        cls = VOTABLE.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "ArrayOfAnyType");
        cachedSerQNames.add(qName);
        cls = ArrayOfAnyType.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "PARAMDatatype");
        cachedSerQNames.add(qName);
        cls = PARAMDatatype.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetFitsInDimeResponse");
        cachedSerQNames.add(qName);
        cls = GetFitsInDimeResponse.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "ArrayOfString");
        cachedSerQNames.add(qName);
        cls = ArrayOfString.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "VALUESInvalid");
        cachedSerQNames.add(qName);
        cls = VALUESInvalid.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "FIELDDatatype");
        cachedSerQNames.add(qName);
        cls = FIELDDatatype.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetVoTable");
        cachedSerQNames.add(qName);
        cls = GetVoTable.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "COOSYS");
        cachedSerQNames.add(qName);
        cls = COOSYS.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(simpleSerFactory);
        cachedDeserFactories.add(simpleDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">DataSet");
        cachedSerQNames.add(qName);
        cls = DataSet.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "ArrayOfTR");
        cachedSerQNames.add(qName);
        cls = ArrayOfTR.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        // The doubly nested name denotes the unnamed type of the GetDataSetResult element inside
        // the GetDataSetResponse element. It must match the return type set for _operations[0] in
        // the static block, or the reply of getDataSet finds no deserializer.
        qName = new QName("http://skyservice.pha.jhu.edu", ">GetDataSetResponse>GetDataSetResult");
        cachedSerQNames.add(qName);
        cls = GetDataSetResult.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "TR");
        cachedSerQNames.add(qName);
        cls = TR.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "CasStream");
        cachedSerQNames.add(qName);
        cls = CasStream.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "FIELDType");
        cachedSerQNames.add(qName);
        cls = FIELDType.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "OPTION");
        cachedSerQNames.add(qName);
        cls = OPTION.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "FIELD");
        cachedSerQNames.add(qName);
        cls = FIELD.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "RESOURCEType");
        cachedSerQNames.add(qName);
        cls = RESOURCEType.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", ">GetStreamResponse");
        cachedSerQNames.add(qName);
        cls = GetStreamResponse.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "COOSYSSystem");
        cachedSerQNames.add(qName);
        cls = COOSYSSystem.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(enumSerFactory);
        cachedDeserFactories.add(enumDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "TD");
        cachedSerQNames.add(qName);
        cls = TD.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(simpleSerFactory);
        cachedDeserFactories.add(simpleDeserFactory);

        qName = new QName("http://skyservice.pha.jhu.edu", "DATA");
        cachedSerQNames.add(qName);
        cls = DATA.class;
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beanSerFactory);
        cachedDeserFactories.add(beanDeserFactory);
    }

    /**
     * Builds a Call for one request from the shared Service and the settings cached by the Stub
     * base class: session flag, credentials, endpoint, timeout, port and extra properties. Each is
     * copied only when it has been set. Any failure, checked or not, is wrapped in an AxisFault,
     * which is a RemoteException, so callers see one exception type.
     */
    private Call createCall() throws RemoteException {
        try {
            // The cast expects the Service to hand back an Axis Call; a Service of another kind
            // fails here and is wrapped below.
            Call _call = (Call)super.service.createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every cached property by key; the keys are cast to String, so a non-String
            // key stored there fails here and surfaces as the AxisFault below.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The lock on this stub together with firstCall() lets the registration loop run for
            // only one Call, even when threads race on the first request; later Calls skip the
            // loop.
            synchronized(this) {
                if (firstCall()) {
                    // A null encoding style means literal use with no SOAP encoding, matching the
                    // Use.LITERAL descriptions.
                    _call.setEncodingStyle(null);
                    // The serializer-factory vector's size bounds all four reads, which holds only
                    // because the constructor grows the vectors together.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class)cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Class sf = (Class)cachedSerFactories.get(i);
                        Class df = (Class)cachedDeserFactories.get(i);
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (Throwable _t) {
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Runs GetDataSet with the SQL text as its only argument and returns the reply as
     * GetDataSetResult. The endpoint check comes first, so no Call is built when nothing could be
     * sent.
     */
    public GetDataSetResult getDataSet(String sqlcmd) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 0 must stay the GetDataSet description; it gives the Call the parameter name
        // sqlcmd, the wrapped literal style and the return element GetDataSetResult used to find
        // the reply.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/GetDataSet");
        _call.setEncodingStyle(null);
        // Turning off xsi:type attributes and multi-ref output keeps the body as plain literal
        // XML. These are set after createCall, so they override any same-named entry copied from
        // the cached properties.
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "GetDataSet"));
        // Headers and attachments prepared on the stub are added to this Call just before
        // invoking; after a reply, the response headers and attachments are read back the same
        // way.
        setRequestHeaders(_call);
        setAttachments(_call);
        
        // The Object array carries the arguments in the order of the description's parameters;
        // here only sqlcmd.
        Object _resp = _call.invoke(new Object[] {sqlcmd});

        // A RemoteException handed back as the result value is rethrown instead of being returned
        // as data; in that case response headers and attachments are not read.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            // A direct cast covers the case where the deserializer already built a
            // GetDataSetResult, and a null reply passes through as null. If the cast throws
            // ClassCastException, JavaUtils.convert tries to turn the object into the declared
            // class.
            try {
                return (GetDataSetResult) _resp;
            } catch (Exception _exception) {
                return (GetDataSetResult) JavaUtils.convert(_resp, GetDataSetResult.class);
            }
        }
    }

    /**
     * Same sequence as getDataSet with description 1 and the GetVoTable SOAP action; the
     * GetVoTableResult element is read as a VOTABLE bean.
     */
    public VOTABLE getVoTable(String sqlcmd) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/GetVoTable");
        _call.setEncodingStyle(null);
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "GetVoTable"));

        setRequestHeaders(_call);
        setAttachments(_call);
        
        Object _resp = _call.invoke(new Object[] {sqlcmd});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            try {
                return (VOTABLE) _resp;
            } catch (Exception _exception) {
                return (VOTABLE) JavaUtils.convert(_resp, VOTABLE.class);
            }
        }
    }

    /**
     * Same sequence with description 2 and the GetStream SOAP action; the GetStreamResult element
     * is read as a CasStream bean.
     */
    public CasStream getStream(String sqlcmd) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/GetStream");
        _call.setEncodingStyle(null);
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "GetStream"));

        setRequestHeaders(_call);
        setAttachments(_call);
        
        Object _resp = _call.invoke(new Object[] {sqlcmd});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            try {
                return (CasStream) _resp;
            } catch (Exception _exception) {
                return (CasStream) JavaUtils.convert(_resp, CasStream.class);
            }
        }
    }

    /**
     * Description 3 declares an xsd:int return, so the reply arrives as a boxed Integer that is
     * unboxed on return. The fallback converts to int.class and casts the result to Integer before
     * unboxing.
     */
    public int getFitsInDime(String sqlcmd) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/GetFitsInDime");
        _call.setEncodingStyle(null);
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "GetFitsInDime"));

        setRequestHeaders(_call);
        setAttachments(_call);
        
        Object _resp = _call.invoke(new Object[] {sqlcmd});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            try {
                return (Integer) _resp;
            } catch (Exception _exception) {
                return (Integer) JavaUtils.convert(_resp, int.class);
            }
        }
    }

    /**
     * Takes no argument, so description 4 has no parameters and invoke gets an empty array; the
     * reply is the ArrayOfString wrapper bean rather than a Java String array.
     */
    public ArrayOfString revisions() throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/Revisions");
        _call.setEncodingStyle(null);
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "Revisions"));

        setRequestHeaders(_call);
        setAttachments(_call);
        
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            try {
                return (ArrayOfString) _resp;
            } catch (Exception _exception) {
                return (ArrayOfString) JavaUtils.convert(_resp, ArrayOfString.class);
            }
        }
    }

    /**
     * Description 5, no arguments; the reply is plain xsd:string text, so the cast to String
     * normally succeeds and convert is only a fallback.
     */
    public String catalog() throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://skyservice.pha.jhu.edu/Catalog");
        _call.setEncodingStyle(null);
        _call.setProperty("send_type_attr", Boolean.FALSE);
        _call.setProperty("sendMultiRefs", Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://skyservice.pha.jhu.edu", "Catalog"));

        setRequestHeaders(_call);
        setAttachments(_call);
        
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        } else {
            getResponseHeaders(_call);
            extractAttachments(_call);
            try {
                return (String) _resp;
            } catch (Exception _exception) {
                return (String) JavaUtils.convert(_resp, String.class);
            }
        }
    }

    static {
        // Runs once when the class loads. Each description names the operation, its parameters
        // (element name, schema type, Java class) and the element and type of its return value.
        OperationDesc oper = new OperationDesc();
        oper.setName("GetDataSet");
        // Mode (byte) 1 is the IN mode of Axis ParameterDesc, and the two false flags keep the
        // parameter in the body rather than in a header.
        oper.addParameter(new QName("http://skyservice.pha.jhu.edu", "sqlcmd"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, (byte) 1, false, false);
        oper.setReturnType(new QName("http://skyservice.pha.jhu.edu", ">GetDataSetResponse>GetDataSetResult"));
        oper.setReturnClass(GetDataSetResult.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "GetDataSetResult"));
        // Wrapped style with literal use: the request body is one element named after the
        // operation, with sqlcmd as its child, and the result is taken from the child named by
        // setReturnQName.
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[0] = oper;

        oper = new OperationDesc();
        oper.setName("GetVoTable");
        oper.addParameter(new QName("http://skyservice.pha.jhu.edu", "sqlcmd"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, (byte) 1, false, false);
        oper.setReturnType(new QName("http://skyservice.pha.jhu.edu", "VOTABLE"));
        oper.setReturnClass(VOTABLE.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "GetVoTableResult"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[1] = oper;

        oper = new OperationDesc();
        oper.setName("GetStream");
        oper.addParameter(new QName("http://skyservice.pha.jhu.edu", "sqlcmd"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, (byte) 1, false, false);
        oper.setReturnType(new QName("http://skyservice.pha.jhu.edu", "CasStream"));
        oper.setReturnClass(CasStream.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "GetStreamResult"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[2] = oper;

        oper = new OperationDesc();
        oper.setName("GetFitsInDime");
        oper.addParameter(new QName("http://skyservice.pha.jhu.edu", "sqlcmd"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, (byte) 1, false, false);
        // The return type is the built-in xsd:int, so the constructor needs no mapping for it; the
        // same holds for xsd:string in Catalog.
        oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        oper.setReturnClass(int.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "GetFitsInDimeResult"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[3] = oper;

        oper = new OperationDesc();
        // No addParameter call here, so Revisions is sent as an empty wrapper element, matching
        // the empty argument array in revisions().
        oper.setName("Revisions");
        oper.setReturnType(new QName("http://skyservice.pha.jhu.edu", "ArrayOfString"));
        oper.setReturnClass(ArrayOfString.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "RevisionsResult"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[4] = oper;

        oper = new OperationDesc();
        oper.setName("Catalog");
        oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("http://skyservice.pha.jhu.edu", "CatalogResult"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[5] = oper;
    }
}
