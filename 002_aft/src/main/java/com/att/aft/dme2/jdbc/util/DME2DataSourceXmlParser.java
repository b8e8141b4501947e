package com.att.aft.dme2.jdbc.util;

import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The Class DME2DataSourceXmlParser.
 */
public class DME2DataSourceXmlParser {

	/** The logger. */
	private static final Logger	logger				= Logger.getLogger( DME2DataSourceXmlParser.class.getName() );
	
	
	/**
	 * Parses the xml caller method for XML parsing
	 * 
	 * @param in
	 *            the in
	 * @return the data source
	 * @throws Exception
	 *             the exception
	 */
	public DataSource parseXml( InputStream in,String databaseName,String url,String driverClass,String username,String password) throws Exception {
	
		// A failed parse throws: with the handler's collected messages, or else the parser's own
		// exception.
		DME2DataSourceParserHandler handler = null;
		DataSource dataSource = null;
		try {
			LogUtil.INSTANCE.report( logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, "Parsing of config xml started" );
			handler = new DME2DataSourceParserHandler();
			handler.setDataSourceName(databaseName);
			handler.setJdbcURL(url);
			handler.setDriverClassName(driverClass);
			handler.setUsername(username);
			handler.setPassword(password);
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setContentHandler(handler);
			InputSource source = new InputSource(in);
			parser.parse(source);
			dataSource = handler.getDataSource();
		} catch (Exception ex) {
			// A failure is rethrown with the handler's collected messages when it has any; the
			// list is null when parsing failed before the document started.
			if( handler.getErrors() != null && handler.getErrors().size()>0 ) {
				throw new Exception( buildErrorMessage(handler.getErrors()) );
			}
			throw ex;
		}
		return dataSource;
	}

	/**
	 * Ends every message with a newline; for example ["a","b"] becomes "a\nb\n".
	 */
	private String buildErrorMessage(List<String> errors) {
		String errorMessage = "";
		
		for( String errorMsg:errors ) {
			errorMessage = errorMessage + errorMsg + "\n";
		}
		return errorMessage;
	}
	
}
