/*
 * Builds a javax.sql DataSource from an XML configuration by reflection, driven as a SAX content
 * handler. The caller sets the data source name, JDBC URL, driver class name and credentials
 * before parsing. startElement and endElement track the open element on a stack, turn handling on
 * only inside the database element whose one attribute matches that name, create the object once a
 * datasourceClass element flags it, and pass each handled element's text to the matching setter.
 * At endDocument the URL and driver class go through any matching setters and the object is
 * exposed by getDataSource. Failures are collected in the errors list rather than stopping the
 * parse.
 */
package com.att.aft.dme2.jdbc.util;

import com.att.aft.config.ErrorContext;
import com.att.aft.dme2.api.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DME2DataSourceParserHandler extends DefaultHandler {

	
	/** The logger. */
	private static final Logger	logger				= Logger.getLogger( DME2DataSourceParserHandler.class.getName() );


	/* destination source */
	private DataSource destinationSource;
	/**
	 * Compared ignoring case with the single attribute of each database element; only elements
	 * inside the matching one are applied.
	 */
	private String dataSourceName;

	/* destination source values */
	private String jdbcURL;
	/**
	 * Supplied by the caller rather than read from the XML, and handed with jdbcURL to the setters
	 * found by setURLDriverClass at endDocument.
	 */
	private String driverClassName;

	/**
	 * Names of the open elements, innermost on top; endElement reads the top before popping it, so
	 * currentElement names the element whose text is being applied.
	 */
	private Stack<String> elementStack = new Stack<String>();
	/**
	 * Text of the innermost open element, gathered from every chunk SAX delivers it in.
	 */
	private StringBuilder text = new StringBuilder();
	/**
	 * Set on entering the database element whose attribute matches dataSourceName and cleared at
	 * the end of any database element; while false, element text is not applied.
	 */
	private boolean parsable = false;
	
	/**
	 * Raised by a datasourceClass start tag and lowered once the next non-empty text inside a
	 * matching database block has been used as the class name to instantiate.
	 */
	private boolean objectcreate = false;
	
	/**
	 * Holds the most recent datasourceClass text from anywhere in the document, matching block or
	 * not; endDocument falls back to it only when no object was created while parsing.
	 */
	private String dataSourceClassName;
	
	/**
	 * Real credentials that replace the placeholders in the configuration:
	 *       <username>AFT_DME2JDBC_DATASOURCE_USERNAME</username>
	 *       <password>AFT_DME2JDBC_DATASOURCE_PASSWORD</password>
	 */

	private String username;
	private String password;
	
	/**
	 * The data source instance being filled in; null until a class is instantiated, and the target
	 * of every reflective setter call.
	 */
	Object object ;
	
	/**
	 * Created in startDocument, so it stays null if parsing fails before the document starts.
	 */
	List<String> errors ;
	
	/**
	 * A fresh list per parse means a reused handler reports only the latest document's problems.
	 */
	@Override
	public void startDocument() throws SAXException {
		errors = new ArrayList<String>();
	}
	
	@Override
	public void endDocument() throws SAXException {
		
		// Any of the three reflection failures stops the remaining setter calls, and is logged and
		// recorded instead of thrown.
		try {
			if( object != null ) {
				setURLDriverClass(object);
			} 
		}catch( IllegalArgumentException ex ) {	
			LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0702", new ErrorContext().add("Error While Setting Driver Class To Data Source", "" ), ex);
			errors.add("Property Not Found " +ex.getMessage() );
		}catch( IllegalAccessException ex ) {
			LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0703", new ErrorContext().add("Error While Setting Driver Class To Data Source", "" ), ex);
			errors.add("Property Not Accessible : " +ex.getMessage() );
		}catch( InvocationTargetException ex ) {
			LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0704", new ErrorContext().add("Error While Setting Driver Class To Data Source", "" ), ex);
			errors.add("Property Method Invocation Error" +ex.getMessage() );
		}
		// With no object built inside a matching block, fall back to an empty instance of the last
		// datasourceClass name; the URL and driver class setters are not called on it.
		if( object == null) {
			createEmptyObject(object);
		}
		if( object != null ) {
			// An instance that does not implement DataSource makes this cast throw
			// ClassCastException out of the parse.
			this.destinationSource = (DataSource)object;
		}	
		
	}

	/**
	 * Instantiates dataSourceClassName through its no-argument constructor into the object field;
	 * the parameter is not read. A null class name or any reflection failure is logged and added
	 * to errors, leaving object null.
	 */
	private void createEmptyObject( Object existing) {
		/* no data source object was built from the configuration; create an empty one from the data source class name */
		Class c = null;
		try {
			c = Class.forName(getDataSourceClassName());
			object = c.newInstance();
		}catch (Exception e) {
			LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0704", new ErrorContext().add("Error While Creating Empty Data Source Object", "" ), e);
			errors.add("Error While Creating Empty Data Source Object " + e.getMessage());			
		}
	}

	/**
	 * Walks every public method, lower-casing each name: seturl or setjdbcurl receive jdbcURL, and
	 * any name containing setdriverclass but not loader receives driverClassName, so
	 * setDriverClassName matches while setDriverClassLoader does not. Every overload with a
	 * matching name is invoked, and one taking a non-String parameter throws
	 * IllegalArgumentException.
	 */
	private void setURLDriverClass( Object obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
			Method methods[] = obj.getClass().getMethods();
			for (Method method : methods) {
				String name = method.getName().toLowerCase();
				if (name.equalsIgnoreCase("seturl") || name.equalsIgnoreCase("setjdbcurl") ) {
					method.invoke(obj, getJdbcURL());
				}
				if (name.contains("setdriverclass") && !name.contains("loader")) {
					method.invoke(obj, getDriverClassName());
				}
			}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Each start tag empties the buffer, so a parent's text is only what follows its last
		// child.
		elementStack.push(qName);
		text.setLength(0);
		if ("database".equals(qName)) {
			// The attribute is read by position, so its name does not matter; a database element
			// with no attributes or with more than one is not matched.
			if(attributes != null && attributes.getLength() == 1){
				String dbname  = attributes.getValue(0);
				if(dbname.equalsIgnoreCase(getDataSourceName())){
					setParsable(true);
				}
			}
		}else if( "datasourceClass".equalsIgnoreCase( qName )) {
			setObjectcreate(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Trimmed, so whitespace-only text between tags counts as empty and is not applied.
		String value = text.toString().trim();
		text.setLength(0);
		
		// The top is this element's own name, because the pop comes after all handling.
		if( elementStack.peek().equals("datasourceClass") ) {
			setDataSourceClassName(value);
		}
		
		if (parsable && value.length() > 0) {
			// A failed instantiation leaves object null, and set then does nothing for this or
			// later elements while it stays null.
			if( isObjectcreate() ) {
				Class c = null;
				try {
					c = Class.forName(value);
					object = c.newInstance();
				} catch (ClassNotFoundException e) {
					LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0700", new ErrorContext().add("DataSource Class Name", value ), e);
					errors.add("AFT-DME2-JDBC-0700 : DataSource Class Not Found While Creating Object");
				} catch (InstantiationException e) {
					LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0700", new ErrorContext().add("DataSource Class Name", value ), e);
					errors.add("AFT-DME2-JDBC-0700 : DataSource Class Not Found While Creating Object");
				} catch (IllegalAccessException e) {
					LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0701", new ErrorContext().add("DataSource Class Name", value ), e);
					errors.add("AFT-DME2-JDBC-0701:Illeage Access While Creating DS Object");
				}
				setObjectcreate(false);
			}
			
			// getValue converts the text and set replaces credential placeholders; any exception
			// from set is logged and recorded so parsing goes on with the next element.
			try {
				set( object, currentElement(), getValue(currentElement(),value));
			}catch( Exception ex ) {
				// never write a password value to the log
				String loggedValue = "password".equalsIgnoreCase(currentElement()) ? "********" : value;
				LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0702", new ErrorContext().add("DataSource Class Name", loggedValue ), ex);
				errors.add( ex.getMessage() );
			}
		}
		// Popped only after handling so that currentElement above still named this element;
		// leaving a database element turns handling off.
		elementStack.pop();
		if ("database".equals(qName)) {
			setParsable(false);
		}
	}

	
	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		// SAX may deliver one text node in several chunks; they are gathered here and handled
		// together when the element ends.
		text.append(ch, start, length);
	}

	
	/**
	 * Every value except the password element's is tried as an int, so "30" becomes Integer 30 for
	 * a numeric setter while "abc", "1.5" or a number beyond int range stays a String; a numeric
	 * password still reaches its setter as a String.
	 */
	private Object getValue(String name, String propVal) {
				
		if( name.equalsIgnoreCase("password") ) {
			return propVal;
		}
		
		try {
			return Integer.parseInt(propVal);
		}catch( Exception ex ) {
			/* not int */
		}
		return propVal;
	
	}

	/**
	 * Calls every public setter of arg whose name equals set plus field ignoring case, e.g.
	 * element initialSize reaches setInitialSize. A String equal to either credential placeholder
	 * is first replaced by the caller's username or password. Returns false only when arg is null,
	 * true otherwise even if no setter matched. Argument and invocation failures are recorded and
	 * rethrown; an access failure is only recorded.
	 */
	public boolean set( Object arg, String field, Object val) throws Exception {
		Class cls = null;
		if(arg!=null){
			cls = arg.getClass();
		}
		if (cls != null) {
			try {
				Method methods[] = cls.getMethods();
				for (Method method : methods) {
					if (method != null) {
						if( validMethod( method, field) ) {
							if( val instanceof String ) {
								String valueStr = (String) val;
								if( valueStr.equalsIgnoreCase("AFT_DME2JDBC_DATASOURCE_USERNAME")) {
									val = getUsername();
								}else if( valueStr.equalsIgnoreCase("AFT_DME2JDBC_DATASOURCE_PASSWORD")) {
									val = getPassword();
								}
							}
							method.invoke(arg, val);
						}
					}
				}
			} catch (java.lang.IllegalArgumentException ex) {
				LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0702", new ErrorContext().add("Property Not Found", "" ), ex);
				errors.add("Property Not Found " +ex.getMessage() );
				throw new Exception(ex.getMessage());
			} catch (java.lang.IllegalAccessException eAccess) {
				LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0703", new ErrorContext().add("Property Not Accessible", "" ), eAccess);
				errors.add("Property Not Accessible : " +eAccess.getMessage() );
			} catch (InvocationTargetException eInv) {
				LogUtil.INSTANCE.logError( logger, Level.SEVERE, "AFT-DME2-JDBC-0704", new ErrorContext().add("Property Method Invocation Error", "" ), eInv);
				errors.add("Property Method Invocation Error" +eInv.getMessage() );
				throw new Exception("While Setting The Property Method Invocation Exception Raised" + eInv );
			}
			return true;
		} else {					
			return false;
		}
		
	}

	/**
	 * The set prefix check is case-sensitive but the full comparison is not, so setURL matches
	 * field url while a method named SetUrl is rejected.
	 */
	private boolean validMethod(Method method, String field) {
		String methodName = method.getName().toLowerCase();
		field = "set"+ field.toLowerCase();
		if (method.getName().startsWith("set")) { 
			if (methodName.equalsIgnoreCase(field)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only valid while an element is open; peek on an empty stack throws EmptyStackException.
	 */
	private String currentElement() {
		return elementStack.peek();
	}

	/**
	 * Null until endDocument has run with an object in place.
	 */
	public DataSource getDataSource() {
		return destinationSource;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public boolean isParsable() {
		return parsable;
	}

	public void setParsable(boolean parsable) {
		this.parsable = parsable;
	}

	public boolean isObjectcreate() {
		return objectcreate;
	}

	public void setObjectcreate(boolean objectcreate) {
		this.objectcreate = objectcreate;
	}

	public String getJdbcURL() {
		return jdbcURL;
	}

	public void setJdbcURL(String jdbcURL) {
		this.jdbcURL = jdbcURL;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	
	public String getDataSourceClassName() {
		return dataSourceClassName;
	}

	public void setDataSourceClassName(String dataSourceClassName) {
		this.dataSourceClassName = dataSourceClassName;
	}
	
	public List<String> getErrors() {
		return errors;
	}
	
	public void setErrors(List<String> errors) {
		this.errors = errors;
	}
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	
}
