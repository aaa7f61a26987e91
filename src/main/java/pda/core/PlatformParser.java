/*
 * Builds a Platform by SAX-parsing a validated XML platform description. The constructor runs a
 * handler whose startElement callback creates hosts, clusters and links through the platform. The
 * same callback sends each <prop> to the host, cluster or link currently open, and appends each
 * <link:ctn> to every route opened by <route> or <route:multi>. A ParsingContext holds the current
 * property receiver, the pending routes and the locator, and is shared with the nested handlers
 * spawned by <include>, so included files fill the same platform. SAX and I/O errors are printed
 * to standard error rather than rethrown, and selection listeners are notified afterwards.
 */
package pda.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import pda.core.elements.Cluster;
import pda.core.elements.Host;
import pda.core.elements.Link;
import pda.core.elements.PropertyReceiver;

public class PlatformParser extends Platform {

	public PlatformParser(String filename) throws PlatformNotFoundException {
		super();
    	
    	// The name is set before parsing, so it is kept even when parsing fails.
    	this.name = filename;
    	
    	try {  
        	// The handler's constructor performs the whole parse and writes every result into this
        	// platform, so the instance itself is not kept.
        	new PlatformParserSAXHandler(filename,this);
        } catch (SAXParseException spe) {  
            // This catch must come before the SAXException one because SAXParseException is its
            // subclass; the file:line:column prefix points at the failing spot.
            System.err.println(filename+":"+spe.getLineNumber()+":"+spe.getColumnNumber()+
            		": "+spe.getMessage()); 
            spe.printStackTrace(System.err);  
        }catch (SAXException e) {  
            System.err.println("Error during the parsing of "+filename+": "+e.getMessage()); 
            e.printStackTrace(System.err);
            // A SAXException can wrap another exception, for example the cause of a failed
            // <include>, so its trace is printed too.
            if (e.getException() != null)
            	e.getException().printStackTrace(System.err);
        } catch (IOException e) {  
            System.err.println(e);
            e.printStackTrace(System.err);
        }
    	// Also reached after any of the caught errors, so listeners see a platform that may be
    	// only partly filled.
    	notifySelectionListeners(this);
	}
	
	/**
	 * Auxilary structure used only during parsing
	 */
	static class ParsingContext {
		/**
		 * Platform that receives every host, cluster, link and route parsed, including those from
		 * included files.
		 */
		Platform platform = null;
    	/**
    	 * Element that takes <prop> children. It is set when a host, cluster or link opens and
    	 * reset to null when that element closes; null makes a <prop> an error.
    	 */
    	PropertyReceiver propertyReceiver = null;
    	/**
    	 * Routes fed by <link:ctn>: one for <route>, one or two for <route:multi>. It is replaced
    	 * by an empty list when the route closes.
    	 */
    	ArrayList<Route> linkReceiver = null;
    	
    	/**
    	 * Locator of the file being parsed, used to place the position in every SAXParseException.
    	 */
    	Locator locator = null;
    	
    	public ParsingContext(Platform platform) {
    		this.platform = platform;
    		linkReceiver = new ArrayList<Route>();
    	}
	}
	/**
	 * One handler per parsed file. It is an inner class so that it can be created from the
	 * enclosing parser.
	 */
	class PlatformParserSAXHandler extends DefaultHandler {

		ParsingContext ctx;
		
		/**
		 * The Xerces SAX parser is requested by class name; creation throws a SAXException if that
		 * class cannot be loaded.
		 */
		XMLReader saxReader =
			XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");		

	    /**
	     * Shared setup for both constructors: this object becomes the content handler, the DTD is
	     * resolved from the classpath, and validation is switched on.
	     */
	    private PlatformParserSAXHandler() throws SAXException, IOException {
	    	saxReader.setContentHandler(this);
	    	
	    	/* enable the "checking for correctness" feature */
	    	saxReader.setEntityResolver(new DTDResolver());
	    	saxReader.setFeature("http://xml.org/sax/features/validation",true);
	    	// With namespaces off, names such as "route:multi" or "link:ctn" reach startElement as
	    	// raw names that include the colon, which is what the tag tests compare against.
	    	saxReader.setFeature("http://xml.org/sax/features/namespaces",false);
	    }
	    /**
	     * The classpath resource /platforms/<filename> is tried first, then the plain file-system
	     * path. For example, "foo.xml" is looked up as /platforms/foo.xml and then as foo.xml
	     * relative to the working directory. Finding neither throws PlatformNotFoundException.
	     */
	    private InputSource openPlatformFile(String filename) throws PlatformNotFoundException {
	    	InputStream in = this.getClass().getResourceAsStream(
	    			"/platforms/"+filename);
	    	if (in!=null)
	    		return new InputSource(in);
	    	
	    	// Not a built-in platform. Check the file directly
	    	try {
	    		BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
	    		return new InputSource(br);
			} catch (FileNotFoundException e) {
				throw new PlatformNotFoundException("platform file "+filename+" not found. (please report the bug)");
			}
	    }
	    
		/**
		 * Entry point for a top-level file: it creates a fresh context for the given platform and
		 * parses the file at once.
		 */
		public PlatformParserSAXHandler(String filename, Platform platform) 
			throws SAXException, IOException, PlatformNotFoundException {
			this();
			ctx = new ParsingContext(platform);	
			saxReader.parse(openPlatformFile(filename)); 
		}  
		/**
		 * Used by <include>: it reuses the caller's context, so the included file adds to the same
		 * platform and sees the same pending routes and property receiver.
		 */
		private PlatformParserSAXHandler(String filename, ParsingContext ctx) 
			throws SAXException, IOException, PlatformNotFoundException {
			this();
			this.ctx = ctx;	
			saxReader.parse(openPlatformFile(filename)); 
		}
		
		////////////////////////////////////////////////////////
		// Useless callbacks
		@Override
		public void characters(char[] ch, int start, int length) 
				throws SAXException { }
		@Override
		public void endPrefixMapping(String prefix) throws SAXException { }
		@Override
		public void skippedEntity(String name) throws SAXException { }
		@Override
			public void ignorableWhitespace(char[] ch, int start, int length)
					throws SAXException { }
		@Override
		public void processingInstruction(String target, String data)
				throws SAXException { }
		@Override
		public void startPrefixMapping(String prefix, String uri)
				throws SAXException { }
		////////////////////////////////////////////////////////
		
		@Override
		public void setDocumentLocator(Locator l) {
			// Each file's handler stores its locator in the shared context, so an included file
			// replaces the locator of the file that includes it.
			ctx.locator = l;
		}
		
		// startDocument callback. Called at beginning of document processing
		@Override
		public void startDocument() throws SAXException {
			// Useful if I need to dump something at the beginning of my file
		}

		// endDocument callback. Called at end of document processing
		@Override
		public void endDocument() throws SAXException {
			// Useful if I need to dump something before finishing my file
		}

		/**
		 * A missing attribute and an empty one are both rejected with a message naming the tag and
		 * the attribute.
		 */
		private String getStringOrFail(Attributes attributes, String name, String includingTag) throws SAXParseException {
			String res = attributes.getValue(name);
			if (res==null || res.length()==0)
				throw new SAXParseException("<"+includingTag+"> tag misses the required "+name+" attribute", 
						ctx.locator);
			return res;
		}
		/**
		 * An empty value counts as missing and yields the default.
		 */
		private String getStringOrDefault(Attributes attributes, String name, String includingTag, String defaultValue) throws SAXParseException {
			String res = attributes.getValue(name);
			if (res==null || res.length()==0)
				return defaultValue;
			return res;
		}
		
		/**
		 * A missing or empty value fails; a non-numeric one fails with the NumberFormatException
		 * attached, while for example "1E9" gives 1.0E9.
		 */
		private double getDoubleOrFail(Attributes attributes, String name, String includingTag) throws SAXParseException {
			String value = attributes.getValue(name);
			if (value==null || value.length()==0) 
				throw new SAXParseException("<"+includingTag+"> tag misses the required "+name+" attribute", 
						ctx.locator);
			try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e){
				throw new SAXParseException("Invalid value of attribute "+name+" in tag <"+includingTag+">", 
						ctx.locator,e);
			}
		}
		/**
		 * Only a missing or empty value falls back to the default; a non-numeric value still fails
		 * instead of defaulting.
		 */
		private double getDoubleOrDefault(Attributes attributes, String name, String includingTag, double defaultValue) throws SAXParseException {
			String value = attributes.getValue(name);
			if (value==null || value.length()==0) 
				return defaultValue;
			try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e){
				throw new SAXParseException("Invalid value of attribute "+name+" in tag <"+includingTag+">", 
						ctx.locator,e);
			}
		}

		/**
		 * The result is true only when the value equals trueIfEqualsTo, ignoring case. For
		 * example, with "ON", state="on" gives true, state="OFF" gives false, and a missing
		 * attribute gives defaultValue.
		 */
		private boolean getBoolOrDefault(Attributes attributes, String name, boolean defaultValue, String trueIfEqualsTo) {
			String value = attributes.getValue(name);
			if (value==null || value.length()==0)
				return defaultValue;
			return trueIfEqualsTo.equalsIgnoreCase(value);
		}
		
		/**
		 * Throw an exception if a not-implemented-yet attribute of a tag is used in this file
		 */
		private void unimplementedAttr(Attributes attributes, String name, String includingTag)
		throws SAXParseException {
			// Any non-empty value aborts the parse, so this attribute may only be left out.
			String value = attributes.getValue(name);
			if (value!=null && value.length()>0)
				throw new SAXParseException("Attribute "+name+" of tag <"+includingTag+"> not implemented yet (found value: '"+value+"')", 
						ctx.locator);
		}

		/**
		 * Throw an exception if a not-implemented-yet attribute of a tag is used in this file
		 */
		private void unimplementedAttr(Attributes attributes, String name, String includingTag, String defaultVal)
		throws SAXParseException {
			// The value is compared as an exact string, so spelling out the default is allowed:
			// interference_send="1.0" passes, but "1" or "2.0" aborts.
			String value = attributes.getValue(name);
			if (value!=null && value.length()>0 && !value.equals(defaultVal) )
				throw new SAXParseException("Attribute "+name+" of tag <"+includingTag+"> not implemented yet (found value: '"+value+"')", 
						ctx.locator);
		}
		
		// startElement callback. Called when encountering a tag opening
		@Override
		public void startElement(
				String nameSpaceURI, String localName, String rawName, Attributes attributes)
		throws SAXException {
			// The tag tests are separate ifs, not else-ifs, and the include and prop names are
			// matched ignoring case. The nested handler parses the whole included file before this
			// callback returns, and any failure there is wrapped with the current locator.
			if (rawName.equalsIgnoreCase ("include")) {
				String file = getStringOrFail(attributes, "file", "include");
				try {
					new PlatformParserSAXHandler(file, ctx);
				} catch (Exception e) {
					throw new SAXParseException("Error while including file"+file,
							ctx.locator, e);
				} 
			} 
			// Each of these tags aborts the whole parse as soon as it appears.
			if (rawName.equalsIgnoreCase ("trace")) {
				// TODO implement me!
				throw new SAXParseException("<trace> tag not implemented so far",
						ctx.locator);
			} 
			if (rawName.equalsIgnoreCase("random")) {
				throw new SAXParseException("<random> tag not implemented so far",
						ctx.locator);
			}
			if (rawName.equalsIgnoreCase("trace:connect")) {
				throw new SAXParseException("<trace:connect> tag not implemented so far",
						ctx.locator);				
			}
			if (rawName.equalsIgnoreCase("set")) {
				throw new SAXParseException("<set> tag not implemented so far",
						ctx.locator);				
			}
			if (rawName.equalsIgnoreCase("foreach")) {
				throw new SAXParseException("<foreach> tag not implemented so far",
						ctx.locator);				
			}
			
			// This and the later cluster, router, link and route tests use case-sensitive equals,
			// unlike the tests above.
			if (rawName.equals("host")) {
				// Read attributes
				String id = getStringOrFail(attributes, "id", "host");
				// Power is required. Availability defaults to 1.0, the file attributes default to
				// "", and state is true when absent or when it equals "ON" in any case.
				double power = getDoubleOrFail(attributes, "power", "host");

				double availability = 
						getDoubleOrDefault(attributes, "availability", "host", 1.0);
				String avail_file = 
						getStringOrDefault(attributes, "availability_file", "host", "");
				boolean state = 
						getBoolOrDefault(attributes, "state", true, "ON");
				String state_file = 
						getStringOrDefault(attributes, "state_file", "host", "");

				// The interference and rate attributes are accepted only when absent or written
				// exactly as their default value.
				unimplementedAttr(attributes, "interference_send", "host", "1.0");
				unimplementedAttr(attributes, "interference_recv", "host", "1.0");
				unimplementedAttr(attributes, "interference_send_recv", "host", "1.0");
				unimplementedAttr(attributes, "max_outgoing_rate", "host", "-1.0");

				// Create the tag
				Host h = new Host(id, power, availability, avail_file, state, state_file);
				ctx.platform.nodeAdd(h);
				// The host receives every following <prop> until </host> resets the receiver.
				ctx.propertyReceiver = h;
			}
			if (rawName.equalsIgnoreCase("prop")) {
				// Both attributes are checked before the enclosing element, so a stray <prop> with
				// a missing attribute reports the attribute first.
				String id = getStringOrFail(attributes, "id", "prop");
				String value = getStringOrFail(attributes, "value", "prop");
				if (ctx.propertyReceiver==null)
					throw new SAXParseException("<prop> tag not enclosed in a <host>, <cluster> or <link> tag",
							ctx.locator);
				ctx.propertyReceiver.setProp(id,value);
			}
			if (rawName.equals("cluster")) {
				// Read attributes
				String id = getStringOrFail(attributes, "id", "cluster");
				String prefix = getStringOrFail(attributes, "prefix", "cluster");
				String suffix = getStringOrFail(attributes, "suffix", "cluster");
				String radical = getStringOrFail(attributes, "radical", "cluster");
				double power = getDoubleOrFail(attributes, "power", "cluster");
				double bw = getDoubleOrFail(attributes, "bw", "cluster");
				double lat = getDoubleOrFail(attributes, "lat", "cluster");

				double bbBw = getDoubleOrFail(attributes, "bb_bw", "cluster");
				double bbLat = getDoubleOrFail(attributes, "bb_lat", "cluster");

				// Create the tag
				Cluster c = ctx.platform.clusterNew(id, prefix, suffix, radical, 
						power, bw, lat, 
						bbBw, bbLat);
				ctx.propertyReceiver = c;
			}
			
			if (rawName.equals("router")) {
				// <router> aborts the parse even though the links and routes read so far were
				// already added.
				throw new SAXParseException("tag <router> not implemented yet",
						ctx.locator);
			}
			
			if (rawName.equals("link")) {
				// Read attributes
				String id = getStringOrFail(attributes, "id", "link");
				// Bandwidth is required and latency defaults to 0. The *_file attributes abort the
				// parse if they are present. sharing_policy is true when absent or equal to
				// "SHARED" in any case, and any other value makes it false.
				double bw = getDoubleOrFail(attributes, "bandwidth", "link");
				unimplementedAttr(attributes, "bandwidth_file", "link");
				double lat = getDoubleOrDefault(attributes, "latency", "link", 0);
				unimplementedAttr(attributes, "latency_file", "link");
				boolean state = 
						getBoolOrDefault(attributes, "state", true, "ON");
				unimplementedAttr(attributes, "state_file", "link");
				boolean sharing = 
						getBoolOrDefault(attributes, "sharing_policy", true, "SHARED");
				
				// Instantiate it
				Link l = ctx.platform.linkNew(id, bw, lat, sharing, state);
				ctx.propertyReceiver = l;
			}

			if (rawName.equals("route:multi")) {
				// Read attributes
				String src = getStringOrFail(attributes, "src", "route:multi");
				String dst = getStringOrFail(attributes, "dst", "route:multi");
				// An empty or missing action means POSTPEND, and any other value aborts the parse.
				String action =  getStringOrDefault(attributes, "action", "route:multi", "POSTPEND");
				
				if (!action.equalsIgnoreCase("POSTPEND"))
					throw new SAXParseException("value '"+action+"' of attribute 'action' of tag <route:multi> not supported yet",
							ctx.locator);
				// The default is YES. With src="a" dst="b" and no symmetric attribute, both the
				// a->b and b->a routes are pending, so each following <link:ctn> is appended to
				// both.
				String symmetric = getStringOrDefault(attributes, "symmetric", "route:multi", "YES");

				// Instiantiate the route
				ctx.linkReceiver.add(ctx.platform.routeGet(src,dst));
				if (symmetric.equalsIgnoreCase("YES"))
					ctx.linkReceiver.add(ctx.platform.routeGet(dst,src));
			}

			if (rawName.equals("route")) {
				// Read the route attributes
				String src = getStringOrFail(attributes, "src", "route");
				String dst = getStringOrFail(attributes, "dst", "route");
				
				// The four impact attributes are accepted only when absent or exactly "0.0", and
				// action only as "POSTPEND".
				unimplementedAttr(attributes, "impact_on_src", "route", "0.0");
				unimplementedAttr(attributes, "impact_on_dst", "route", "0.0");
				unimplementedAttr(attributes, "impact_on_src_with_other_recv", "route", "0.0");
				unimplementedAttr(attributes, "impact_on_dst_with_other_send", "route", "0.0");

				unimplementedAttr(attributes, "action", "route", "POSTPEND");
								
				// Instiantiate the route
				ctx.linkReceiver.add(ctx.platform.routeGet(src,dst));

			}
			
			/* We're in a route mode */
			if (rawName.equals("link:ctn")) {
				// Read the route attributes
				String id = getStringOrFail(attributes, "id", "link:ctn");
				// The "$dst" placeholder adds no link. Route.appendToString writes it for routes
				// whose destination is a cluster, so files written by Route parse back without it
				// adding a link.
				if (!id.equals("$dst")) {
					// A non-empty receiver list means the link is inside a route; a link outside
					// any route is rejected.
					if (ctx.linkReceiver.isEmpty())
						throw new SAXParseException("<link:ctn> tag not enclosed in a <route> or <route:multi> tag",
								ctx.locator);
					// this link is part of all the receivers
					for (Route r : ctx.linkReceiver)
						r.add(ctx.platform.linkGet(id));
				}
			}
		}

		// endElement callback. Called upon closing tag
		@Override
		public void endElement(String nameSpaceURI, String localName, String rawName) 
		throws SAXException {
			// Closing the element ends its <prop> scope, so a <prop> after it is rejected.
			if (rawName.equals("host") || 
					rawName.equals("cluster") || 
					rawName.equals("link") )
				ctx.propertyReceiver = null;
			// The routes already taken from the platform keep their links; the new empty list only
			// stops later <link:ctn> tags from reaching them.
			if (rawName.equals("route") || 
					rawName.equals("route:multi"))
				ctx.linkReceiver = new ArrayList<Route>();
		}

		/* Parse the trace file specified in the char content of this trace */
		void parseTrace(Trace t, String ctn) throws SAXParseException {
			// Each line must hold exactly two numbers separated by one whitespace character. "0.0
			// 1.0" adds the event (0.0, 1.0), while "0.0  1.0" splits into three parts and an
			// empty line into one, and both are rejected.
			for (String line : ctn.split("\n")) {
				String[] elms = line.trim().split("\\s");
				if (elms.length != 2) {
					throw new SAXParseException("Unparsable trace element (each line should contain 2 doubles)",
							ctx.locator);
				} 
				try {
			    	t.addEvt(
			    			Double.parseDouble(elms[0]),
			    			Double.parseDouble(elms[1]));
				} catch (NumberFormatException e) {
					throw new SAXParseException("Unparsable trace element (each line should contain 2 doubles)",
							ctx.locator,e);
				}
			}
		}
		
		void parseTraceFile(Trace t, String filename) {
			
		}
		
	}
	
	/* Internal classes to store the identifiers defined with <set> and <random> tags */

	static class SetTag {
		String id;
		String prefix;
		String suffix;
		String radical;
		public SetTag(String id, String prefix, String suffix, String radical) {
			this.id = id;
			this.prefix = prefix;
			this.suffix = suffix;
			this.radical = radical;
		} 
	}
	/**
	 * The periodicity is kept here as the raw string, while Trace stores it as a double.
	 */
	static class TraceTag {
		String id;
		String file;
		String periodicity;
		public TraceTag(String id, String file, String periodicity) {
			this.id = id;
			this.file = file;
			this.periodicity = periodicity;
		}
	}
	static class RandomTag {
		String id;
		double min;
		double max;
		double mean;
		double stdev;
		String kind;
		/**
		 * Each instance starts with its own empty property map.
		 */
		Map<String,String> props;
		public RandomTag(String id, double min, double max, double mean, double stdev, String kind) {
			this.id  = id;
			this.min = min;
			this.max = max;
			this.mean = mean;
			this.stdev = stdev;
			this.kind = kind;
			this.props = new HashMap<String, String>();
		}
	}
    /**
     * Any external entity whose system id does not end with the expected DTD file name is refused.
     * The DTD itself is always served from the copy bundled on the classpath.
     */
    static class DTDResolver implements EntityResolver {  
        public InputSource resolveEntity (String publicID, String systemID)  
        throws SAXException {
        	
        	if (!systemID.endsWith("simgrid.dtd"))
        		throw new SAXException("Invalid systemID. Expected simgrid.dtd, got "+systemID);
        	
        	// The resource is looked up from the classpath root; if it is absent, validation
        	// cannot start and a SAXException is thrown.
        	InputStream in = this.getClass().getResourceAsStream("/pda/core/simgrid.dtd");
        	if (in == null)
        		throw new SAXException("simgrid.dtd not found. Something's going really wrong around here (please report the bug)");
        	
        	return new InputSource(in);
        } 
    } 
}
