/*
 * Parses the tool's command-line arguments for three silent modes, install, update and delete, and
 * later turns the install arguments into an SJmstUnitData. The constructor parses in stages on one
 * shared Options object: common options first, then install options, then manual-install or target
 * options. Each stage only parses once the earlier stage has fixed which mode applies. Parse and
 * validation failures surface as ParseException, which is printed and reported through an error
 * file instead of being thrown to the caller. The caller reads the public fields after
 * construction and, for install, calls createUnitData, which relies on the fields the install
 * stage filled.
 */
package lanvivan.sn2.mst.com.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import lanvivan.sn2.mst.com.data.SJmstUnitData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlIPAddressValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlSerialNumberValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlUserIDValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlViewNameValidator;

/**
* Class Name : SJmstCliManager
* Description : command line manager.
**/
public class SJmstCliManager
{

	/**
	 * Tag passed as the class name to every putLog call here; it is taken from
	 * SJmstApplicationManager's class, so entries carry that name.
	 */
	private static final String CLASSNAME		= SJmstApplicationManager.class.getSimpleName();

	// arguments
	private static final String OPTION_INSTALL				= "install";
	private static final String OPTION_UPDATE				= "update";
	private static final String OPTION_DELETE				= "delete";

	/**
	 * Each option name is also the commons-cli short name, so it is typed with one hyphen, as
	 * -mpath value or -mpath=value, and looked up again by the same string.
	 */
	private static final String OPTION_MPATH				= "mpath";
	private static final String OPTION_SVPADDR				= "svpaddr";

	private static final String OPTION_MODE					= "mode";

	private static final String OPTION_CTL1					= "ctl1";
	private static final String OPTION_CTL2					= "ctl2";

	private static final String OPTION_SYSTEMNAME			= "systemname";
	private static final String OPTION_DESCRIPTION			= "description";

	private static final String OPTION_USERNAME				= "username";
	private static final String OPTION_PASSWORD				= "password";

	private static final String OPTION_START				= "start";
	private static final String OPTION_STARTINGSERVICE		= "startingservice";

	private static final String OPTION_SYSTEMTYPE			= "systemtype";
	private static final String OPTION_SOFTWAREVERSION		= "softwareversion";
	private static final String OPTION_CONFIGVERSION		= "configversion";
	private static final String OPTION_SERIALNUMBER			= "serialnumber";

	private static final String OPTION_TARGET				= "target";

	/**
	 * Set only after the first parse succeeds; with one argument or none, or when the common parse
	 * fails, it stays false and every field keeps its default.
	 */
	public boolean isCli = false;

	// common

	public boolean install = false;
	/**
	 * At most one of the three flags can be true, because the mode options share a required
	 * OptionGroup and commons-cli rejects a second member of a group.
	 */
	public boolean update = false;
	public boolean delete = false;

	/**
	 * Value of the required -mpath option; after a successful first parse it is never null.
	 */
	public String mpath;
	public String svpaddr;
	/**
	 * "IPv4" or "IPv6" from validateIPAddr, or null when -svpaddr was not given; hasValidSVPIPAddr
	 * reads it.
	 */
	public String svpaddr_type;

	// for INSTALL

	private boolean isModeAuto;

	/**
	 * CTL1 and CTL2 addresses with their detected types; both are required for install and end up
	 * as index 0 and index 1 of the unit data's GUM IP lists.
	 */
	private String ctl1;
	private String ctl1_type;
	private String ctl2;
	private String ctl2_type;

	private String systemname;
	/**
	 * Starts empty so the description validator still runs, on a blank value, when -description is
	 * omitted.
	 */
	private String description	= "";

	private String username;
	private String password;

	/**
	 * Both default to true, the same default isOptionEnable returns when -start or
	 * -startingservice is absent, so omitting them means on and auto.
	 */
	public boolean isStartOn = true;
	public boolean isStartingServiceAuto = true;

	/**
	 * Manual-install values; they stay empty unless -mode manual is parsed, and systemtype is
	 * replaced by an internal type name during parsing.
	 */
	private String systemtype = "";
	private String softwareversion = "";
	private String configversion = "";
	private String serialnumber = "";

	// for UPDATE / DELETE
	public String target;

	/**
	* Description : コマンドライン引数を解析します。
	**/
	public SJmstCliManager( String[] args )
	{
		// Parsing is staged because later option sets depend on earlier values: the mode decides
		// whether install options are added, and -mode decides whether the manual options are
		// added too.
		SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Start(args = " + args +")" );
		// コマンドライン引数の加工

		// common
		Options options = new Options();

		// Exactly one of -install, -update or -delete must appear, since the group is marked
		// required below; none, or two, makes the parse throw.
		OptionGroup	group = new OptionGroup();
		group.addOption( getOption( OPTION_INSTALL, false, null, "Silent Install", true ) );
		group.addOption( getOption( OPTION_UPDATE, false, null, "Silent Update", true ) );
		group.addOption( getOption( OPTION_DELETE, false, null, "Silent Delete", true ) );
		group.setRequired( true );

		options.addOptionGroup( group );

		// -mpath is required in every mode, while -svpaddr is optional and only checked when
		// present.
		options.addOption( getOption( OPTION_MPATH, true, "file path", "Media File Path (e.g. p:\\H8-MPC-03-07_7\\)", true ) );
		options.addOption( getOption( OPTION_SVPADDR, true, "IP Address", "IP Address (SVP)", false ) );

		SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "args.length: " + args.length );
		// Parsing starts only with at least two arguments, so a lone argument or an empty array
		// leaves the object in non-CLI state without any error.
		if( 1 < args.length )
		{
			try
			{
				// Each parse passes true to stop at non-options, and the first one sees only the
				// tokens filterKnownArgs keeps, so install-only switches such as -ctl1 are removed
				// rather than rejected at this stage.
				CommandLineParser	parser		= new DefaultParser();

				// Modeの初期化
				CommandLine			cmd			= parser.parse( options, filterKnownArgs( options, args ), true );
				install = cmd.hasOption( OPTION_INSTALL );
				update = cmd.hasOption( OPTION_UPDATE );
				delete = cmd.hasOption( OPTION_DELETE );
				// Reached only when the common parse succeeded; later validation failures still
				// leave isCli true while the catch below writes the error file.
				isCli = true;

				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Mode : install : " + install );
				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Mode : update  : " + update );
				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Mode : delete  : " + delete );
				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Mode : isCli   : " + isCli );

				// 共通の初期化
				mpath = cmd.getOptionValue( OPTION_MPATH );
				svpaddr = cmd.getOptionValue( OPTION_SVPADDR );
				// An -svpaddr given in neither IPv4 nor IPv6 form aborts the whole parse through
				// the catch block, even though the option itself is optional.
				if( null != svpaddr )
				{
					svpaddr_type = validateIPAddr( svpaddr );
					if( null == svpaddr_type )
					{
						throw new ParseException( "-" + OPTION_SVPADDR + " is not neither IPv4 nor IPv6" );
					}
				}

				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Common : " + OPTION_MPATH		+ "   : " + mpath );
				SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "Common : " + OPTION_SVPADDR		+ " : " + svpaddr + ", " + svpaddr_type );

				// Install handling adds its options to the same Options instance and parses again,
				// because required install options like -ctl1 must not be demanded in update or
				// delete mode.
				if( install )
				{
					// for install
					Options installOptions = options;
					// installOptions is the same object as options, so these additions also stay
					// in options; this is harmless because update and delete cannot be selected
					// together with install.
					installOptions.addOption( getOption( OPTION_MODE, true, "auto|manual", "Auto Discovery|Manual", true ) );
					installOptions.addOption( getOption( OPTION_CTL1, true, "IP Address", "User LAN port IP Address (CTL1)", true ) );
					installOptions.addOption( getOption( OPTION_CTL2, true, "IP Address", "User LAN port IP Address (CTL2)", true ) );

					installOptions.addOption( getOption( OPTION_SYSTEMNAME, true, "System Name", "Max, 180 characters", true ) );
					installOptions.addOption( getOption( OPTION_DESCRIPTION, true, "Description", "Max, 180 characters, or blank", false ) );

					installOptions.addOption( getOption( OPTION_USERNAME, true, "user name", "Max, 256 characters", true ) );
					installOptions.addOption( getOption( OPTION_PASSWORD, true, "password", "Max, 256 characters", true ) );

					installOptions.addOption( getOption( OPTION_START, true, "start", "on(default)|off", false ) );
					installOptions.addOption( getOption( OPTION_STARTINGSERVICE, true, "starting service", "auto(default)|manual", false ) );

					// Re-parses the filtered arguments against the enlarged option set; required
					// options missing now, such as -username, raise MissingOptionException, a
					// ParseException.
					CommandLine installCmd = parser.parse( installOptions, filterKnownArgs( installOptions, args ), true );

					// -mode is required, so the default of isOptionEnable never applies here; only
					// the exact strings auto and manual are accepted, and for example Auto throws.
					isModeAuto = isOptionEnable( installCmd, OPTION_MODE, "auto", "manual" );

					ctl1 = installCmd.getOptionValue( OPTION_CTL1 );
					// The address is tried as IPv4 first and then as IPv6; a null result means
					// neither validator accepted it.
					ctl1_type = validateIPAddr( ctl1 );
					if( null == ctl1_type )
					{
						throw new ParseException( "-" + OPTION_CTL1 + " is not neither IPv4 nor IPv6" );
					}

					ctl2 = installCmd.getOptionValue( OPTION_CTL2 );
					ctl2_type = validateIPAddr( ctl2 );
					if( null == ctl2_type )
					{
						throw new ParseException( "-" + OPTION_CTL2 + " is not neither IPv4 nor IPv6" );
					}

					systemname = installCmd.getOptionValue( OPTION_SYSTEMNAME );
					// Each text value goes through its own validator, and the exception message
					// appends that validator type's message text.
					if( ! validateOptionValue( new SJsdlViewNameValidator(), systemname ) )
					{
						final SJsdlViewNameValidator validator = new SJsdlViewNameValidator();
						throw new ParseException( "-" + OPTION_SYSTEMNAME + " is invalid : " + validator.getMessage() );
					}

					// The field is overwritten only when -description is present, so an absent
					// option keeps the empty default.
					if( installCmd.hasOption( OPTION_DESCRIPTION ) )
					{
						description = installCmd.getOptionValue( OPTION_DESCRIPTION );
					}
					if( ! validateOptionValue( new SJsdlDescriptionValidator(), description ) )
					{
						final SJsdlDescriptionValidator validator = new SJsdlDescriptionValidator();
						throw new ParseException( "-" + OPTION_DESCRIPTION + " is invalid : " + validator.getMessage() );
					}

					username = installCmd.getOptionValue( OPTION_USERNAME );
					if( ! validateOptionValue( new SJsdlUserIDValidator(), username ) )
					{
						final SJsdlUserIDValidator validator = new SJsdlUserIDValidator();
						throw new ParseException( "-" + OPTION_USERNAME + " is invalid : " + validator.getMessage() );
					}

					password = installCmd.getOptionValue( OPTION_PASSWORD );
					if( ! validateOptionValue( new SJsdlPasswordValidator(), password ) )
					{
						final SJsdlPasswordValidator validator = new SJsdlPasswordValidator();
						throw new ParseException( "-" + OPTION_PASSWORD + " is invalid : " + validator.getMessage() );
					}

					// Optional switches: absent gives true, on or auto gives true, off or manual
					// gives false, and any other value aborts the parse.
					isStartOn = isOptionEnable( installCmd, OPTION_START, "on", "off" );
					isStartingServiceAuto = isOptionEnable( installCmd, OPTION_STARTINGSERVICE, "auto", "manual" );

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : isModeAuto : " + isModeAuto );

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_CTL1		+ " : " + ctl1 + ", " + ctl1_type );
					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_CTL2		+ " : " + ctl2 + ", " + ctl2_type );

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_SYSTEMNAME		+ " : " + systemname );
					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_DESCRIPTION		+ " : " + description );

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_USERNAME		+ " : " + username );
					// The password is never written to the log; only asterisks are logged in its
					// place.
					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : " + OPTION_PASSWORD		+ " : ********" );

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : isStartOn : " + isStartOn );
					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install : isStartingServiceAuto : " + isStartingServiceAuto );

					// Manual mode needs the values that auto mode would discover, so four more
					// required options are added and the arguments are parsed a third time.
					if( ! isModeAuto )
					{
						// for manual
						Options manualOptions = installOptions;
						manualOptions.addOption( getOption( OPTION_SYSTEMTYPE, true, "800|400/600|100/200|850|650|450|250L|250S|150|130", "System Type", true ) );
						manualOptions.addOption( getOption( OPTION_SOFTWAREVERSION, true, OPTION_SOFTWAREVERSION, "Firmware Version (xx-yy-zz-aa/bb-cc)", true ) );
						manualOptions.addOption( getOption( OPTION_CONFIGVERSION, true, OPTION_CONFIGVERSION, "Configuration Version (xx-yy-zz/aa-bb)", true ) );
						manualOptions.addOption( getOption( OPTION_SERIALNUMBER, true, OPTION_SERIALNUMBER, "Serial Number (6-digit number)", true ) );

						// This parse, like the target parse below, receives the full argument
						// array rather than a filtered one.
						CommandLine manualCmd = parser.parse( manualOptions, args, true );

						systemtype = manualCmd.getOptionValue( OPTION_SYSTEMTYPE );
						softwareversion = manualCmd.getOptionValue( OPTION_SOFTWAREVERSION );
						configversion = manualCmd.getOptionValue( OPTION_CONFIGVERSION );
						serialnumber = manualCmd.getOptionValue( OPTION_SERIALNUMBER );

						// Maps the user-facing model number to the internal type string; for
						// example -systemtype 250L becomes HM850L_S1, and an unlisted value such
						// as 300 aborts the parse.
						if( systemtype.equals( "800" ) )
						{
							systemtype = "HM800H";
						}
						else if( systemtype.equals( "400/600" ) )
						{
							systemtype = "HM800M";
						}
						else if( systemtype.equals( "100/200" ) )
						{
							systemtype = "HM800S";
						}
						else if( systemtype.equals( "850" ) )
						{
							systemtype = "HM850L_H";
						}
						else if( systemtype.equals( "650" ) )
						{
							systemtype = "HM850L_M";
						}
						else if( systemtype.equals( "450" ) )
						{
							systemtype = "HM850L_S2";
						}
						else if( systemtype.equals( "250L" ) )
						{
							systemtype = "HM850L_S1";
						}
						else if( systemtype.equals( "250S" ) )
						{
							systemtype = "HM850S_S1";
						}
						else if( systemtype.equals( "150" ) )
						{
							systemtype = "HM850S_S0";
						}
						else if( systemtype.equals( "130" ) )
						{
							systemtype = "HM850S_XS";
						}
						else
						{
							throw new ParseException( "-" + OPTION_SYSTEMTYPE + " SHOULD be 800|400/600|100/200|850|650|450|250L|250S|150|130" );
						}

						// Requires exactly two digits per group; 12-34-56-78/90-12 matches, while
						// 1-2-3-4/5-6 or a trailing space fails.
						Pattern softwarePattern = Pattern.compile( "\\d{2}-\\d{2}-\\d{2}-\\d{2}/\\d{2}-\\d{2}" );
						if( ! softwarePattern.matcher( softwareversion ).matches() )
						{
							throw new ParseException( "-" + OPTION_SOFTWAREVERSION + " is invalid" );
						}

						// Same two-digit rule with five groups; 01-02-03/04-05 matches.
						Pattern configPattern = Pattern.compile( "\\d{2}-\\d{2}-\\d{2}/\\d{2}-\\d{2}" );
						if( ! configPattern.matcher( configversion ).matches() )
						{
							throw new ParseException( "-" + OPTION_CONFIGVERSION + " is invalid" );
						}

						// Checks the serial number's format with the same serial-number validator
						// used for -target.
						if( ! validateOptionValue( new SJsdlSerialNumberValidator(), serialnumber ) )
						{
							final SJsdlSerialNumberValidator validator = new SJsdlSerialNumberValidator();
							throw new ParseException( "-" + OPTION_SERIALNUMBER + " is invalid : " + validator.getMessage() );
						}

						SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install(manual) : " + OPTION_SYSTEMTYPE + "      : " + systemtype );
						SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install(manual) : " + OPTION_SOFTWAREVERSION + " : " + softwareversion );
						SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install(manual) : " + OPTION_CONFIGVERSION + "   : " + configversion );
						SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Install(manual) : " + OPTION_SERIALNUMBER + "    : " + serialnumber );
					}
				}
				// Update and delete both identify an existing unit by serial number, so they share
				// one extra required option.
				if( update || delete )
				{
					Options targetOptions = options;
					// Added to the shared Options object; no install options are in it at this
					// point, because install was not selected.
					targetOptions.addOption( getOption( OPTION_TARGET, true, OPTION_TARGET, "Serial Number (6-digit number)", true ) );

					CommandLine targetCmd = parser.parse( targetOptions, args, true );

					target = targetCmd.getOptionValue( OPTION_TARGET );
					if( ! validateOptionValue( new SJsdlSerialNumberValidator(), target ) )
					{
						final SJsdlSerialNumberValidator validator = new SJsdlSerialNumberValidator();
						throw new ParseException( "-" + OPTION_TARGET + " is invalid : " + validator.getMessage() );
					}

					SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "for Update ot Delete : " + OPTION_TARGET + " : " + target );
				}
			}
			catch( final ParseException e )
			{
				// Covers every ParseException thrown above, both commons-cli parse errors and the
				// hand-made validation ones; the message goes to stdout and a fixed error code
				// goes to the CLI error file.
				final HelpFormatter	hf = new HelpFormatter();

				System.out.println( "usage error: " + e.getMessage() );

				// The error code is the same for every usage error; the precise reason appears
				// only in the printed message and the log.
				SJmstApplicationManager.writeCLIModeErrorFile( SJmstApplicationManager.createException( "21841-006001" ) );
			}
		}
		SJmstApplicationManager.putLog( CLASSNAME, "SJmstCliManager", "End." );
	}

	/**
	 * Maps an optional two-valued option to a boolean by exact, case-sensitive comparison, and
	 * returns true when the option is absent.
	 */
	private static boolean isOptionEnable( final CommandLine cmd, final String optionName, final String trueValue, final String falseValue ) throws ParseException
	{
		SJmstApplicationManager.putLog( CLASSNAME, "isOptionEnable", "Start." );

		// デフォルト値
		boolean optionValue = true;

		// When present, the option's value is non-null because each option passed here takes an
		// argument.
		if( cmd.hasOption( optionName ) )
		{
			String value = cmd.getOptionValue( optionName );
			SJmstApplicationManager.putLog( CLASSNAME, "isOptionEnable", "value : " + value );
			// A value matching neither string is rejected rather than defaulted, so a typo such as
			// -start Off fails the parse.
			if( value.equals( trueValue ) )
			{
				optionValue = true;
			}
			else if( value.equals( falseValue ) )
			{
				optionValue = false;
			}
			else
			{
				throw new ParseException( "illegal value for " + optionName );

			}
		}

		SJmstApplicationManager.putLog( CLASSNAME, "isOptionEnable", "End." );

		return optionValue;
	}

	private static String[] filterKnownArgs( final Options options, final String[] args )
	{
		final List<String> known = new ArrayList<String>();
		for( int i = 0; i < args.length; i++ )
		{
			// Splitting on the first = lets the -name=value form be matched by name while the
			// whole token is kept.
			final String name = args[ i ].split( "=", 2 )[ 0 ];
			if( name.startsWith( "-" ) && options.hasOption( name ) )
			{
				known.add( args[ i ] );
				// A separate value token is taken only for options that take an argument and have
				// no inline value; it is consumed by advancing i, even when it starts with a
				// hyphen, so it is not examined again as a name.
				if( options.getOption( name ).hasArg() && ! args[ i ].contains( "=" ) && i + 1 < args.length )
				{
					known.add( args[ ++i ] );
				}
			}
		}
		return known.toArray( new String[ known.size() ] );
	}

	/**
	 * Builds an option whose name is the short name and whose argument label is set only for
	 * options that take a value.
	 */
	private static Option getOption( final String longOpt, final boolean hasArg, final String argName, final String desc, final boolean required )
	{
		// The first Option constructor argument is the short option name, so no long name is set;
		// required options make the parse throw MissingOptionException when absent.
		Option option = new Option( longOpt, hasArg, desc );

		option.setRequired( required );

		if( hasArg )
		{
			option.setArgName( argName );
		}

		return option;
	}

	/**
	 * Passes the value to the validator in a map under the key param, the shape checkParam expects
	 * here and in validateIPAddr.
	 */
	private boolean validateOptionValue( final SJsdlValidator validator, final String value )
	{
		HashMap<String, String> param = new HashMap<String, String>();
		param.put( "param", value );

		return validator.checkParam( param );
	}

	/**
	 * Reuses one map and one validator: ipType is first IPv4 and then overwritten with IPv6, so
	 * the second check sees the same address with the other type.
	 */
	private static String validateIPAddr( final String addr )
	{
		SJsdlIPAddressValidator validator = new SJsdlIPAddressValidator();

		// 入力値チェック
		HashMap<String, String> param = new HashMap<String, String>();
		param.put( "param", addr );

		// IPv4アドレスか判定
		param.put( "ipType", "IPv4" );
		// IPv4 is tried first, so the IPv6 check runs only when the IPv4 check fails.
		if( validator.checkParam( param ) )
		{
			return "IPv4";
		}

		// IPv6アドレスか判定
		param.put( "ipType", "IPv6" );
		if( validator.checkParam( param ) )
		{
			return "IPv6";
		}

		return null;
	}

	/**
	 * True only when -svpaddr was given and accepted as IPv4 or IPv6; false when it was absent, or
	 * when parsing never got that far.
	 */
	public boolean hasValidSVPIPAddr()
	{
		return null != svpaddr_type;
	}

	/**
	 * Meant for the install mode: it copies the parsed install fields into a new SJmstUnitData. In
	 * auto mode it then fills system and firmware details through SJmstUnitDataManager, and in
	 * manual mode it uses the parsed values. It returns null after writing the CLI error file when
	 * auto discovery fails, so callers must check for null.
	 */
	public SJmstUnitData createUnitData()
	{
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "Start." );

		SJmstUnitData unitData = new SJmstUnitData();

		// Index 0 holds CTL1 and index 1 holds CTL2, both for the addresses and for their IPv4 or
		// IPv6 types.
		unitData.setGumIP( 0, ctl1 );
		unitData.setGumIP( 1, ctl2 );
		unitData.setGumIPType( 0, ctl1_type );
		unitData.setGumIPType( 1, ctl2_type );
		unitData.setUnitViewName( systemname );
		unitData.setDescription( description );
		unitData.setUserID( username );
		unitData.setPass( password );

		unitData.setStartSrv( isStartOn );
		unitData.setAutoStart( isStartingServiceAuto );

		// Auto mode leaves type, version and serial number unset here and gets them from
		// SJmstUnitDataManager using the SVP information from SJmstMicroManager.
		if( isModeAuto )
		{
			// Auto
			try
			{
				// Each call returns the unit data object to use next, so the result is reassigned
				// rather than relying on changes to the original object.
				unitData = SJmstUnitDataManager.setSystemInfo( unitData );
				unitData = SJmstUnitDataManager.setFirmwareVersion( unitData, SJmstMicroManager.getSVPInfo() );
			}
			catch( final SJmstException e )
			{
				// Both exception types end in the error file, the SDL one after conversion by
				// SJmstApplicationManager, and both return null so no partially filled unit data
				// is used.
				SJmstApplicationManager.writeCLIModeErrorFile( e );
				return null;
			}
			catch( final SJsdlException e )
			{
				SJmstApplicationManager.writeCLIModeErrorFile( SJmstApplicationManager.convertException( e ) );
				return null;
			}
		}
		else
		{
			// Manual mode takes the values checked in the constructor; systemtype already holds
			// the mapped internal name, such as HM800H for 800.
			unitData.setUnitType( systemtype );
			unitData.setMicroVersion( softwareversion );
			unitData.setConfigVersion( configversion );
			unitData.setSerialNum( serialnumber );
		}

		// Dumps every field of the finished unit data for tracing, with the password masked as in
		// the constructor.
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getUnitID()            : " + unitData.getUnitID() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getSerialNum()         : " + unitData.getSerialNum() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getUnitType()          : " + unitData.getUnitType() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getGumIP( 0 )          : " + unitData.getGumIP( 0 ) );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getGumIP( 1 )          : " + unitData.getGumIP( 1 ) );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getUserID()            : " + unitData.getUserID() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getPass()              : ********" );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getMicroVersion()      : " + unitData.getMicroVersion() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getCbVersion()         : " + unitData.getCbVersion() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getConfigVersion()     : " + unitData.getConfigVersion() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getStatus()            : " + unitData.getStatus() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getStatusNum()         : " + unitData.getStatusNum() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getDescription()       : " + unitData.getDescription() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getFileName()          : " + unitData.getFileName() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getDetailStatus()      : " + unitData.getDetailStatus() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getPath()              : " + unitData.getPath() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.getStatusDescription() : " + unitData.getStatusDescription() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isAvailableSVPMicro()  : " + unitData.isAvailableSVPMicro() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isSvpMicroChange()     : " + unitData.isSvpMicroChange() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isAvailableGUMMicro()  : " + unitData.isAvailableGUMMicro() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isSupportGUMMicro()    : " + unitData.isSupportGUMMicro() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isGumMicroChange()     : " + unitData.isGumMicroChange() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isStartSrv()           : " + unitData.isStartSrv() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "unitData.isAutoStart()          : " + unitData.isAutoStart() );
		SJmstApplicationManager.putLog( CLASSNAME, "createUnitData", "End." );

		return unitData;
	}
}
