/*
 * Holds the integer, char and double codes and the enum names that this package passes to and from
 * the native solver through GurobiJni, plus one helper that checks an attribute's size. Status,
 * batch, callback and error codes appear twice: once as prefixed top-level fields, and again
 * inside the nested classes Status, BatchStatus, Callback and Error with identical values, so
 * either spelling compares equal. The enums group parameter and attribute names by value type.
 * checkattrsize asks the native layer for an attribute's info, turns a size mismatch into
 * Error.INVALID_ARGUMENT and passes any native error through unchanged.
 */
package com.dortador.gurobi;

public class GRB
{
	/**
	 * This is a compile-time constant false, so javac drops any block in this package guarded by
	 * if (debug). Turning it on means recompiling this class and every class that reads it,
	 * because the value is inlined into each caller.
	 */
	static final boolean debug = false;
	
	/* Optimization statuses */

	public static final int LOADED = 1;
	/**
	 * The status codes run contiguously from 1 (LOADED) to 19 (LOCALLY_INFEASIBLE) and match
	 * GRB.Status one for one. Like every static final primitive here they are inlined at compile
	 * time, so changing a value without recompiling the callers leaves those callers on the old
	 * number.
	 */
	public static final int OPTIMAL = 2;
	public static final int INFEASIBLE = 3;
	public static final int INF_OR_UNBD = 4;
	public static final int UNBOUNDED = 5;
	public static final int CUTOFF = 6;
	public static final int ITERATION_LIMIT = 7;
	public static final int NODE_LIMIT = 8;
	public static final int TIME_LIMIT = 9;
	public static final int SOLUTION_LIMIT = 10;
	public static final int INTERRUPTED = 11;
	public static final int NUMERIC = 12;
	public static final int SUBOPTIMAL = 13;
	public static final int INPROGRESS = 14;
	public static final int USER_OBJ_LIMIT = 15;
	public static final int WORK_LIMIT = 16;
	public static final int MEM_LIMIT = 17;
	public static final int LOCALLY_OPTIMAL = 18;
	public static final int LOCALLY_INFEASIBLE = 19;

	/* Batch statuses */

	public static final int CREATED = 1;
	/**
	 * The batch codes 1 to 5 reuse the same numbers as the first five optimization statuses, so a
	 * bare int such as 2 (SUBMITTED or OPTIMAL) does not say which set it came from. The caller
	 * has to know whether it read a batch status or a model status.
	 */
	public static final int SUBMITTED = 2;
	public static final int ABORTED = 3;
	public static final int FAILED = 4;
	public static final int COMPLETED = 5;

	/* Constraint senses */

	public static final char LESS_EQUAL = '<';
	/**
	 * Constraint senses are single chars rather than ints, so they compare against char values
	 * read from the Sense or QCSense attributes in CharAttr, not against the int status or type
	 * codes.
	 */
	public static final char GREATER_EQUAL = '>';
	public static final char EQUAL = '=';

	/* Variable types */

	public static final char CONTINUOUS = 'C';
	/**
	 * Variable types are single chars, kept in the same form as the senses above. The letters are
	 * distinct from each other and from the three sense chars, so a char value can be matched
	 * against only one of these sets.
	 */
	public static final char BINARY = 'B';
	public static final char INTEGER = 'I';
	public static final char SEMICONT = 'S';
	public static final char SEMIINT = 'N';

	/* Objective sense */

	public static final int MINIMIZE = 1;
	/**
	 * The two senses are +1 and -1. Multiplying by -1 turns one into the other, so code that flips
	 * a sense can do it by negation instead of a lookup.
	 */
	public static final int MAXIMIZE = -1;

	/* SOS types */

	public static final int SOS_TYPE1 = 1;
	/**
	 * The SOS type codes start at 1, while the general constraint codes below start at 0, so the
	 * two sets cannot be told apart by value alone.
	 */
	public static final int SOS_TYPE2 = 2;

	/* General constraint types */

	public static final int GENCONSTR_MAX = 0;
	/**
	 * The general constraint type codes are contiguous from 0 (MAX) to 18 (LOGISTIC). A new code
	 * has to take 19 or higher so that no existing value moves.
	 */
	public static final int GENCONSTR_MIN = 1;
	public static final int GENCONSTR_ABS = 2;
	public static final int GENCONSTR_AND = 3;
	public static final int GENCONSTR_OR = 4;
	public static final int GENCONSTR_NORM = 5;
	public static final int GENCONSTR_NL = 6;
	public static final int GENCONSTR_INDICATOR = 7;
	public static final int GENCONSTR_PWL = 8;
	public static final int GENCONSTR_POLY = 9;
	public static final int GENCONSTR_EXP = 10;
	public static final int GENCONSTR_EXPA = 11;
	public static final int GENCONSTR_LOG = 12;
	public static final int GENCONSTR_LOGA = 13;
	public static final int GENCONSTR_POW = 14;
	public static final int GENCONSTR_SIN = 15;
	public static final int GENCONSTR_COS = 16;
	public static final int GENCONSTR_TAN = 17;
	public static final int GENCONSTR_LOGISTIC = 18;

	/* General nonlinear term operation codes */

	public static final int OPCODE_CONSTANT = 0;
	/**
	 * The nonlinear term opcodes are contiguous from 0 (CONSTANT) to 19 (SIGNPOW). They are a
	 * separate number space from the GENCONSTR codes above: for example, 9 is OPCODE_SIN here but
	 * GENCONSTR_POLY above.
	 */
	public static final int OPCODE_VARIABLE = 1;
	public static final int OPCODE_PLUS = 2;
	public static final int OPCODE_MINUS = 3;
	public static final int OPCODE_MULTIPLY = 4;
	public static final int OPCODE_DIVIDE = 5;
	public static final int OPCODE_UMINUS = 6;
	public static final int OPCODE_SQUARE = 7;
	public static final int OPCODE_SQRT = 8;
	public static final int OPCODE_SIN = 9;
	public static final int OPCODE_COS = 10;
	public static final int OPCODE_TAN = 11;
	public static final int OPCODE_POW = 12;
	public static final int OPCODE_EXP = 13;
	public static final int OPCODE_LOG = 14;
	public static final int OPCODE_LOG2 = 15;
	public static final int OPCODE_LOG10 = 16;
	public static final int OPCODE_LOGISTIC = 17;
	public static final int OPCODE_TANH = 18;
	public static final int OPCODE_SIGNPOW = 19;

	/* Basis statuses */

	public static final int BASIC = 0;
	/**
	 * BASIC is 0 and the three other basis states are negative. A test of value < 0 therefore
	 * picks out the non-basic and superbasic states together.
	 */
	public static final int NONBASIC_LOWER = -1;
	public static final int NONBASIC_UPPER = -2;
	public static final int SUPERBASIC = -3;

	/* Infinity */

	public static final double INFINITY = 1.0e100;
	/**
	 * UNDEFINED (1e101) is larger than INFINITY (1e100). A check such as x >= GRB.INFINITY is
	 * therefore also true for UNDEFINED, so code that needs to tell them apart must test UNDEFINED
	 * first.
	 */
	public static final double UNDEFINED = 1.0e101;

	/* Maximum integer value */

	public static final int MAXINT = 2000000000;

	/* Maximum string length (for string parameters and attributes) */

	public static final int MAX_STRLEN = 512;

	/* Maximum name length */

	public static final int MAX_NAMELEN = 255;

	/* Maximum tag length */

	public static final int MAX_TAGLEN = 10*1024;

	/* Maximum number of concurrent models */

	public static final int MAX_CONCURRENT = 64;

	/* Default Compute Server port number */

	public static final int DEFAULT_CS_PORT = 61000;

	/* Version information */

	public static final int VERSION_MAJOR = 14;
	/**
	 * The major, minor and technical parts are separate compile-time ints. Callers that compare
	 * them get the values inlined when they were compiled, not the values of a later build of this
	 * class.
	 */
	public static final int VERSION_MINOR = 0;
	public static final int VERSION_TECHNICAL = 0;

	/* Callback types */

	public static final int CB_POLLING = 0;
	/**
	 * Callback types are contiguous from 0 (POLLING) to 11 (NLBAR), and GRB.Callback repeats them
	 * without the CB_ prefix.
	 */
	public static final int CB_PRESOLVE = 1;
	public static final int CB_SIMPLEX = 2;
	public static final int CB_MIP = 3;
	public static final int CB_MIPSOL = 4;
	public static final int CB_MIPNODE = 5;
	public static final int CB_MESSAGE = 6;
	public static final int CB_BARRIER = 7;
	public static final int CB_MULTIOBJ = 8;
	public static final int CB_IIS = 9;
	public static final int CB_PDHG = 10;
	public static final int CB_NLBAR = 11;

	/* Additional callback types */

	public static final int CB_PRE_COLDEL = 1000;
	/**
	 * These codes sit in the 1000 block. Integer division by 1000 gives 1, the value of
	 * CB_PRESOLVE, and the same rule ties each what-code block below to its callback type.
	 */
	public static final int CB_PRE_ROWDEL = 1001;
	public static final int CB_PRE_SENCHG = 1002;
	public static final int CB_PRE_BNDCHG = 1003;
	public static final int CB_PRE_COECHG = 1004;

	/* What-data information codes for callbacks */

	public static final int CB_SPX_ITRCNT = 2000;
	/**
	 * For each prefixed what-code, dividing by 1000 gives the callback type it belongs to. For
	 * example, CB_MIPNODE_REL is 5002, and 5002 / 1000 = 5 = CB_MIPNODE. The SPX block starts at
	 * 2000, while the other blocks start at x001. RUNTIME, WORK, MEMUSED and MAXMEMUSED (6002 to
	 * 6005) fall in the 6000 block with MSG_STRING even though they carry no MSG prefix.
	 */
	public static final int CB_SPX_OBJVAL = 2001;
	public static final int CB_SPX_PRIMINF = 2002;
	public static final int CB_SPX_DUALINF = 2003;
	public static final int CB_SPX_ISPERT = 2004;
	public static final int CB_MIP_OBJBST = 3000;
	public static final int CB_MIP_OBJBND = 3001;
	public static final int CB_MIP_NODCNT = 3002;
	public static final int CB_MIP_SOLCNT = 3003;
	public static final int CB_MIP_CUTCNT = 3004;
	public static final int CB_MIP_NODLFT = 3005;
	public static final int CB_MIP_ITRCNT = 3006;
	public static final int CB_MIP_OPENSCENARIOS = 3007;
	public static final int CB_MIP_PHASE = 3008;
	public static final int CB_MIPSOL_SOL = 4001;
	public static final int CB_MIPSOL_OBJ = 4002;
	public static final int CB_MIPSOL_OBJBST = 4003;
	public static final int CB_MIPSOL_OBJBND = 4004;
	public static final int CB_MIPSOL_NODCNT = 4005;
	public static final int CB_MIPSOL_SOLCNT = 4006;
	public static final int CB_MIPSOL_OPENSCENARIOS = 4007;
	public static final int CB_MIPSOL_PHASE = 4008;
	public static final int CB_MIPNODE_STATUS = 5001;
	public static final int CB_MIPNODE_REL = 5002;
	public static final int CB_MIPNODE_OBJBST = 5003;
	public static final int CB_MIPNODE_OBJBND = 5004;
	public static final int CB_MIPNODE_NODCNT = 5005;
	public static final int CB_MIPNODE_SOLCNT = 5006;
	public static final int CB_MIPNODE_BRVAR = 5007;
	public static final int CB_MIPNODE_OPENSCENARIOS = 5008;
	public static final int CB_MIPNODE_PHASE = 5009;
	public static final int CB_MSG_STRING = 6001;
	public static final int CB_RUNTIME = 6002;
	public static final int CB_WORK = 6003;
	public static final int CB_MEMUSED = 6004;
	public static final int CB_MAXMEMUSED = 6005;
	public static final int CB_BARRIER_ITRCNT = 7001;
	public static final int CB_BARRIER_PRIMOBJ = 7002;
	public static final int CB_BARRIER_DUALOBJ = 7003;
	public static final int CB_BARRIER_PRIMINF = 7004;
	public static final int CB_BARRIER_DUALINF = 7005;
	public static final int CB_BARRIER_COMPL = 7006;
	public static final int CB_MULTIOBJ_OBJCNT = 8001;
	public static final int CB_MULTIOBJ_SOLCNT = 8002;
	public static final int CB_MULTIOBJ_SOL = 8003;
	public static final int CB_MULTIOBJ_ITRCNT = 8004;
	public static final int CB_MULTIOBJ_OBJBST = 8005;
	public static final int CB_MULTIOBJ_OBJBND = 8006;
	public static final int CB_MULTIOBJ_STATUS = 8007;
	public static final int CB_MULTIOBJ_MIPGAP = 8008;
	public static final int CB_MULTIOBJ_NODCNT = 8009;
	public static final int CB_MULTIOBJ_NODLFT = 8010;
	public static final int CB_MULTIOBJ_RUNTIME = 8011;
	public static final int CB_MULTIOBJ_WORK = 8012;
	public static final int CB_IIS_CONSTRMIN = 9001;
	public static final int CB_IIS_CONSTRMAX = 9002;
	public static final int CB_IIS_CONSTRGUESS = 9003;
	public static final int CB_IIS_BOUNDMIN = 9004;
	public static final int CB_IIS_BOUNDMAX = 9005;
	public static final int CB_IIS_BOUNDGUESS = 9006;
	public static final int CB_PDHG_ITRCNT = 10001;
	public static final int CB_PDHG_PRIMOBJ = 10002;
	public static final int CB_PDHG_DUALOBJ = 10003;
	public static final int CB_PDHG_PRIMINF = 10004;
	public static final int CB_PDHG_DUALINF = 10005;
	public static final int CB_PDHG_COMPL = 10006;
	public static final int CB_NLBAR_ITRCNT = 11001;
	public static final int CB_NLBAR_PRIMOBJ = 11002;
	public static final int CB_NLBAR_PRIMINF = 11003;
	public static final int CB_NLBAR_DUALINF = 11004;
	public static final int CB_NLBAR_COMPL = 11005;

	/* Gurobi error codes */

	public static final int ERROR_OUT_OF_MEMORY = 10001;
	/**
	 * The error codes occupy two ranges, 10001 to 10032 and 20001 to 20003, and GRB.Error holds
	 * the same numbers. Because 0 is not among them, a return value of 0 can mean success, as
	 * checkattrsize assumes.
	 */
	public static final int ERROR_NULL_ARGUMENT = 10002;
	public static final int ERROR_INVALID_ARGUMENT = 10003;
	public static final int ERROR_UNKNOWN_ATTRIBUTE = 10004;
	public static final int ERROR_DATA_NOT_AVAILABLE = 10005;
	public static final int ERROR_INDEX_OUT_OF_RANGE = 10006;
	public static final int ERROR_UNKNOWN_PARAMETER = 10007;
	public static final int ERROR_VALUE_OUT_OF_RANGE = 10008;
	public static final int ERROR_NO_LICENSE = 10009;
	public static final int ERROR_SIZE_LIMIT_EXCEEDED = 10010;
	public static final int ERROR_CALLBACK = 10011;
	public static final int ERROR_FILE_READ = 10012;
	public static final int ERROR_FILE_WRITE = 10013;
	public static final int ERROR_NUMERIC = 10014;
	public static final int ERROR_IIS_NOT_INFEASIBLE = 10015;
	public static final int ERROR_NOT_FOR_MIP = 10016;
	public static final int ERROR_OPTIMIZATION_IN_PROGRESS = 10017;
	public static final int ERROR_DUPLICATES = 10018;
	public static final int ERROR_NODEFILE = 10019;
	public static final int ERROR_Q_NOT_PSD = 10020;
	public static final int ERROR_QCP_EQUALITY_CONSTRAINT = 10021;
	public static final int ERROR_NETWORK = 10022;
	public static final int ERROR_JOB_REJECTED = 10023;
	public static final int ERROR_NOT_SUPPORTED = 10024;
	public static final int ERROR_EXCEED_2B_NONZEROS = 10025;
	public static final int ERROR_INVALID_PIECEWISE_OBJ = 10026;
	public static final int ERROR_UPDATEMODE_CHANGE = 10027;
	public static final int ERROR_CLOUD = 10028;
	public static final int ERROR_MODEL_MODIFICATION = 10029;
	public static final int ERROR_CSWORKER = 10030;
	public static final int ERROR_TUNE_MODEL_TYPES = 10031;
	public static final int ERROR_SECURITY = 10032;
	public static final int ERROR_NOT_IN_MODEL = 20001;
	public static final int ERROR_FAILED_TO_CREATE_MODEL = 20002;
	public static final int ERROR_INTERNAL = 20003;

	/* Parameter setting values */

	public static final int CUTS_AUTO = -1;
	/**
	 * CUTS_* are the values for the Cuts parameter and the other *Cuts entries of IntParam: -1 for
	 * automatic, 0 for off, and levels 1 to 3 after that.
	 */
	public static final int CUTS_OFF = 0;
	public static final int CUTS_CONSERVATIVE = 1;
	public static final int CUTS_AGGRESSIVE = 2;
	public static final int CUTS_VERYAGGRESSIVE = 3;

	/**
	 * The Presolve levels follow the same pattern as CUTS_*, with -1 for auto, 0 for off and
	 * rising levels after that, but they stop at 2.
	 */
	public static final int PRESOLVE_AUTO = -1;
	public static final int PRESOLVE_OFF = 0;
	public static final int PRESOLVE_CONSERVATIVE = 1;
	public static final int PRESOLVE_AGGRESSIVE = 2;

	/**
	 * METHOD_NONE and METHOD_AUTO are both -1. Code that receives -1 cannot tell which name was
	 * used, and a switch over these constants cannot list both as separate case labels.
	 */
	public static final int METHOD_NONE = -1;
	public static final int METHOD_AUTO = -1;
	public static final int METHOD_PRIMAL = 0;
	public static final int METHOD_DUAL = 1;
	public static final int METHOD_BARRIER = 2;
	public static final int METHOD_CONCURRENT = 3;
	public static final int METHOD_DETERMINISTIC_CONCURRENT = 4;
	public static final int METHOD_DETERMINISTIC_CONCURRENT_SIMPLEX = 5;
	public static final int METHOD_PDHG = 6;
	public static final int METHOD_NLBARRIER = 7;

	/**
	 * The homogeneous-barrier setting is a three-way switch: -1 for auto, 0 for off and 1 for on.
	 */
	public static final int BARHOMOGENEOUS_AUTO = -1;
	public static final int BARHOMOGENEOUS_OFF = 0;
	public static final int BARHOMOGENEOUS_ON = 1;

	/**
	 * The barrier ordering choices use -1 for automatic, followed by two explicit orderings.
	 */
	public static final int BARORDER_AUTOMATIC = -1;
	public static final int BARORDER_AMD = 0;
	public static final int BARORDER_NESTEDDISSECTION = 1;

	/**
	 * MIP focus values run from 0 to 3 and, unlike most settings here, have no -1 auto value.
	 * Balanced is 0.
	 */
	public static final int MIPFOCUS_BALANCED = 0;
	public static final int MIPFOCUS_FEASIBILITY = 1;
	public static final int MIPFOCUS_OPTIMALITY = 2;
	public static final int MIPFOCUS_BESTBOUND = 3;

	/**
	 * The pricing choices use -1 for auto, followed by four explicit strategies numbered 0 to 3.
	 */
	public static final int SIMPLEXPRICING_AUTO = -1;
	public static final int SIMPLEXPRICING_PARTIAL = 0;
	public static final int SIMPLEXPRICING_STEEPEST_EDGE = 1;
	public static final int SIMPLEXPRICING_DEVEX = 2;
	public static final int SIMPLEXPRICING_STEEPEST_QUICK = 3;

	/**
	 * The branching-variable choices use -1 for auto, followed by four strategies numbered 0 to 3.
	 */
	public static final int VARBRANCH_AUTO = -1;
	public static final int VARBRANCH_PSEUDO_REDUCED = 0;
	public static final int VARBRANCH_PSEUDO_SHADOW = 1;
	public static final int VARBRANCH_MAX_INFEAS = 2;
	public static final int VARBRANCH_STRONG = 3;

	/**
	 * These are single-bit values (16, 8, 4, 2, 1), so they can be OR'ed into one mask. For
	 * example, PARTITION_ROOTSTART | PARTITION_NODES = 8 | 2 = 10, and (mask & PARTITION_NODES) !=
	 * 0 tests a single bit.
	 */
	public static final int PARTITION_EARLY = 16;
	public static final int PARTITION_ROOTSTART = 8;
	public static final int PARTITION_ROOTEND = 4;
	public static final int PARTITION_NODES = 2;
	public static final int PARTITION_CLEANUP = 1;

	/**
	 * The MIP phase codes 0 to 2 are the values reported through the MIP_PHASE, MIPSOL_PHASE and
	 * MIPNODE_PHASE callback what-codes.
	 */
	public static final int PHASE_MIP_NOREL = 0;
	public static final int PHASE_MIP_SEARCH = 1;
	public static final int PHASE_MIP_IMPROVE = 2;

	/**
	 * These three codes select the kind of feasibility relaxation. They start at 0 and have no
	 * auto value.
	 */
	public static final int FEASRELAX_LINEAR = 0;
	public static final int FEASRELAX_QUADRATIC = 1;
	public static final int FEASRELAX_CARDINALITY = 2;

	/* All double parameters */

	public static enum DoubleParam
	{Cutoff, IterationLimit, MemLimit, SoftMemLimit, NodeLimit, TimeLimit,
	/**
	 * Each constant's name() comes from its spelling and its ordinal() from its position. Renaming
	 * or reordering entries therefore changes both values for any code that depends on them, and
	 * this applies to every enum below.
	 */
	WorkLimit, FeasibilityTol, IntFeasTol,
	MarkowitzTol, MIPGap, MIPGapAbs, OptimalityTol, PerturbValue,
	Heuristics, ObjScale, NodefileStart, BarConvTol, BarQCPConvTol,
	PSDTol, StartTimeLimit, StartWorkLimit, ImproveStartGap,
	ImproveStartNodes, ImproveStartTime, ImproveStartWork,
	FeasRelaxBigM, TuneTimeLimit, TuneCleanup, TuneTargetMIPGap,
	TuneTargetTime, PreSOS1BigM, PreSOS2BigM, PoolGap, PoolGapAbs,
	BestObjStop, BestBdStop, CSQueueTimeout, FuncPieceError, FuncPieceLength,
	FuncPieceRatio, FuncMaxVal, NoRelHeurTime, NoRelHeurWork,
	WLSTokenRefresh, NLBarCFeasTol, NLBarDFeasTol, NLBarPFeasTol, NLBarInitMu,
	NLBarStartPush, PDHGAbsTol, PDHGConvTol, PDHGIterLimit,
	PDHGRelTol, PDHGEarlyCrossover, PDHGMIPHeurTime, PDHGMIPHeurWork
	}

	/* All int parameters */

	public static enum IntParam
	{SolutionLimit, Method, ScaleFlag, SimplexPricing,
	/**
	 * The int parameters include every *Cuts entry that the CUTS_* values apply to, together with
	 * Method (METHOD_*), Presolve (PRESOLVE_*), MIPFocus, SimplexPricing, VarBranch, BarOrder,
	 * BarHomogeneous and PartitionPlace. This ties the plain int constants above to named
	 * settings.
	 */
	Quad, NormAdjust, Sifting, SiftMethod, NetworkAlg, LPWarmStart,
	SubMIPNodes, VarBranch, Cuts, CliqueCuts, CoverCuts,
	FlowCoverCuts, FlowPathCuts, GUBCoverCuts, ImpliedCuts, DualImpliedCuts,
	ProjImpliedCuts, MIPSepCuts, MIRCuts, StrongCGCuts, ModKCuts,
	ZeroHalfCuts, NetworkCuts, SubMIPCuts, InfProofCuts, RelaxLiftCuts,
	RLTCuts, BQPCuts, PSDCuts, OACuts, LiftProjectCuts,
	MasterKnapsackCuts, MixingCuts, CutAggPasses, CutPasses, GomoryPasses,
	NodeMethod, Presolve, Aggregate, IISMethod, DisplayInterval,
	OutputFlag, PreCrush, PreDepRow, PrePasses, Threads,
	BarIterLimit, Crossover, CrossoverBasis, BarCorrectors, BarOrder,
	PumpPasses, RINS, Symmetry, MIPFocus, NumericFocus,
	AggFill, PreDual, SolutionNumber, MinRelNodes, ZeroObjNodes,
	BranchDir, DegenMoves, InfUnbdInfo, DualReductions, BarHomogeneous,
	PreQLinearize, MIQCPMethod, NonConvex, QCPDual, LogToConsole,
	PreSOS1Encoding, PreSOS2Encoding, PreSparsify, PreMIQCPForm, Seed,
	ConcurrentMIP, ConcurrentJobs, DistributedMIPJobs, LazyConstraints, TuneResults,
	TuneTrials, TuneOutput, TuneJobs, TuneCriterion, TuneMetric,
	TuneDynamicJobs, Disconnected, UpdateMode, Record, ObjNumber,
	MultiObjMethod, MultiObjPre, PoolSolutions, PoolSearchMode, ScenarioNumber,
	StartNumber, StartNodeLimit, IgnoreNames, PartitionPlace, CSPriority,
	CSTLSInsecure, CSIdleTimeout, ServerTimeout, TSPort, JSONSolDetail,
	CSBatchMode, FuncPieces, CSClientLog, IntegralityFocus, NLPHeur,
	WLSTokenDuration, LicenseID, OBBT, ConcurrentMethod, FuncNonlinear,
	SolutionTarget, ThreadLimit, InheritParams, NoRelHeurSolutions, NoRelTreeHeur,
	FixVarsInIndicators, OptimalityTarget, NLBarIterLimit, PDHGGPU, ObjPassNumber,
	PDHGMIPHeurSolutions
	}

	/* All string parameters */

	public static enum StringParam
	{LogFile, NodefileDir, ResultFile, WorkerPool, WorkerPassword,
	/**
	 * The string parameters are grouped separately from the int and double ones, so a lookup by
	 * name has to pick the enum that matches the value type. The last entry keeps its name as it
	 * stands.
	 */
	ComputeServer, ServerPassword, CSRouter, CSGroup, TokenServer,
	CloudAccessID, CloudSecretKey, CloudPool, CloudHost, JobID, CSManager, CSAuthToken,
	CSAPIAccessID, CSAPISecret, CSAppName, UserName, SolFiles,
	WLSAccessID, WLSSecret, WLSToken, WLSProxy, WLSConfig,
	Dummy
	}

	/* All int attributes */

	public static enum IntAttr
	{NumConstrs, NumVars, NumSOS, NumQConstrs, NumGenConstrs, NumNLConstrs,
	/**
	 * Entries ending in Index, or starting with Num or Is, are int attributes. Status is also an
	 * int attribute and holds one of the 1 to 19 status codes. BatchStatus holds one of the 1 to 5
	 * batch codes.
	 */
	NumNZs, NumQNZs, NumQCNZs,
	NumIntVars, NumBinVars, NumPWLObjVars,
	ModelSense, IsMIP, IsQP, IsQCP, IsNLP, IsMultiObj, IsConvex,
	Status, ConcurrentWinMethod, SolCount, BarStatus, PreCrossoverStatus, BarIterCount, NLBarIterCount, VBasis, CBasis, PWLObjCvx,
	BranchPriority, VarPreStat,
	BoundVioIndex, BoundSVioIndex, ConstrVioIndex, ConstrSVioIndex,
	ConstrResidualIndex, ConstrSResidualIndex,
	DualVioIndex, DualSVioIndex,
	DualResidualIndex, DualSResidualIndex, ComplVioIndex, IntVioIndex,
	PoolNBoundVioIndex, PoolNConstrVioIndex, PoolNIntVioIndex,
	IISMinimal, IISLB, IISUB, IISConstr, IISSOS, IISQConstr, IISGenConstr, IISNLConstr,
	IISLBForce, IISUBForce, IISConstrForce, IISSOSForce, IISQConstrForce, IISGenConstrForce, IISNLConstrForce,
	TuneResultCount, Lazy, VarHintPri, ObjNPriority, NumObj, GenConstrType, NumStart, Partition, 
	LicenseExpiration, NumScenarios, FuncPieces, BatchStatus, BatchErrorCode, Fingerprint, PoolIgnore, FuncNonlinear,
	NumObjPasses, ObjNPass, ObjPassNStatus
	}

	/* All char attributes */

	public static enum CharAttr
	{VType, Sense, QCSense, NLCSense}

	/* All double attributes */

	public static enum DoubleAttr
	{Runtime, Work, ObjCon, LB, UB, Obj, Start, PreFixVal, RHS, QCRHS, NLCRHS, MaxCoeff, MinCoeff,
	/**
	 * The double attributes cover bounds, solution values, violations and sensitivity ranges.
	 * Several of them, such as FuncPieceError, FuncPieceLength and FuncPieceRatio, share their
	 * names with entries in DoubleParam, so a bare name is ambiguous until the enum type is fixed.
	 */
	MaxBound, MinBound, MaxObjCoeff, MinObjCoeff, MaxRHS, MinRHS, MaxQCRHS, MinQCRHS, MaxQCCoeff, MinQCCoeff,
	MaxQCLCoeff, MinQCLCoeff, MaxQObjCoeff, MinQObjCoeff,
	ObjVal, ObjBound, ObjBoundC, MIPGap, IterCount, NodeCount, OpenNodeCount, PDHGIterCount, X, RC, Pi, QCPi, Slack, QCSlack, NLCSlack,
	MaxVio, BoundVio, BoundSVio, BoundVioSum, BoundSVioSum, ConstrVio, ConstrSVio, ConstrVioSum, ConstrSVioSum, 
	ConstrResidual, ConstrSResidual, ConstrResidualSum, ConstrSResidualSum, 
	DualVio, DualSVio, DualVioSum, DualSVioSum, 
	DualResidual, DualSResidual, DualResidualSum, DualSResidualSum, ComplVio, ComplVioSum, IntVio, IntVioSum,
	PoolNMaxVio, PoolNBoundVio, PoolNBoundVioSum, PoolNConstrVio, PoolNConstrVioSum, PoolNIntVio, PoolNIntVioSum,
	Kappa, KappaExact, SAObjLow, SAObjUp, SALBLow, SALBUp, SARHSLow, SAUBLow, SAUBUp, SARHSUp, PoolNX, Xn,
	FarkasProof, FarkasDual, UnbdRay, PStart, DStart, BarX, BarPi, PreCrossoverX, PreCrossoverPi, VarHintVal,
	ObjN, ObjNCon, ObjNWeight, ObjNRelTol, ObjNAbsTol, ObjNVal,
	PoolObjBound, PoolNObjVal, PoolObjVal,
	ScenNLB, ScenNUB, ScenNObj, ScenNRHS, ScenNX, ScenNObjBound, ScenNObjVal,
	FuncPieceError, FuncPieceLength, FuncPieceRatio, DNumNZs, MemUsed, MaxMemUsed,
	ObjPassNIterCount, ObjPassNMIPGap, ObjPassNNodeCount, ObjPassNObjBound, ObjPassNObjVal,
	ObjPassNOpenNodeCount, ObjPassNRuntime, ObjPassNWork
	}

	/* All string attributes */

	public static enum StringAttr
	{ModelName, VarName, ConstrName, QCName, NLCName, GenConstrName,
	/**
	 * The names, tags and the batch ID and message are the attributes read as strings. Their
	 * lengths are expected to stay within MAX_STRLEN, MAX_NAMELEN or MAX_TAGLEN (10*1024 = 10240)
	 * above.
	 */
	ObjNName, ScenNName, BatchID, VTag, CTag, QCTag, NLCTag, BatchErrorMessage
	}

	/**
	 * Status is an inner (non-static) class, but its members are compile-time constants.
	 * GRB.Status.OPTIMAL can therefore be read without any GRB instance and equals GRB.OPTIMAL,
	 * which is 2.
	 */
	public class Status
	{
		public static final int LOADED = 1;
		public static final int OPTIMAL = 2;
		public static final int INFEASIBLE = 3;
		public static final int INF_OR_UNBD = 4;
		public static final int UNBOUNDED = 5;
		public static final int CUTOFF = 6;
		public static final int ITERATION_LIMIT = 7;
		public static final int NODE_LIMIT = 8;
		public static final int TIME_LIMIT = 9;
		public static final int SOLUTION_LIMIT = 10;
		public static final int INTERRUPTED = 11;
		public static final int NUMERIC = 12;
		public static final int SUBOPTIMAL = 13;
		public static final int INPROGRESS = 14;
		public static final int USER_OBJ_LIMIT = 15;
		public static final int WORK_LIMIT = 16;
		public static final int MEM_LIMIT = 17;
		public static final int LOCALLY_OPTIMAL = 18;
		public static final int LOCALLY_INFEASIBLE = 19;
	}

	/**
	 * These constants mirror CREATED to COMPLETED above with the same values 1 to 5.
	 */
	public class BatchStatus
	{
		public static final int CREATED = 1;
		public static final int SUBMITTED = 2;
		public static final int ABORTED = 3;
		public static final int FAILED = 4;
		public static final int COMPLETED = 5;
	}

	/**
	 * These constants mirror every CB_* field above without the prefix, so
	 * GRB.Callback.MIPNODE_REL and GRB.CB_MIPNODE_REL are both 5002.
	 */
	public class Callback
	{
		public static final int POLLING = 0;
		public static final int PRESOLVE = 1;
		public static final int SIMPLEX = 2;
		public static final int MIP = 3;
		public static final int MIPSOL = 4;
		public static final int MIPNODE = 5;
		public static final int MESSAGE = 6;
		public static final int BARRIER = 7;
		public static final int MULTIOBJ = 8;
		public static final int IIS = 9;
		public static final int PDHG = 10;
		public static final int NLBAR = 11;
		public static final int PRE_COLDEL = 1000;
		public static final int PRE_ROWDEL = 1001;
		public static final int PRE_SENCHG = 1002;
		public static final int PRE_BNDCHG = 1003;
		public static final int PRE_COECHG = 1004;
		public static final int SPX_ITRCNT = 2000;
		public static final int SPX_OBJVAL = 2001;
		public static final int SPX_PRIMINF = 2002;
		public static final int SPX_DUALINF = 2003;
		public static final int SPX_ISPERT = 2004;
		public static final int MIP_OBJBST = 3000;
		public static final int MIP_OBJBND = 3001;
		public static final int MIP_NODCNT = 3002;
		public static final int MIP_SOLCNT = 3003;
		public static final int MIP_CUTCNT = 3004;
		public static final int MIP_NODLFT = 3005;
		public static final int MIP_ITRCNT = 3006;
		public static final int MIP_OPENSCENARIOS = 3007;
		public static final int MIP_PHASE = 3008;
		public static final int MIPSOL_SOL = 4001;
		public static final int MIPSOL_OBJ = 4002;
		public static final int MIPSOL_OBJBST = 4003;
		public static final int MIPSOL_OBJBND = 4004;
		public static final int MIPSOL_NODCNT = 4005;
		public static final int MIPSOL_SOLCNT = 4006;
		public static final int MIPSOL_OPENSCENARIOS = 4007;
		public static final int MIPSOL_PHASE = 4008;
		public static final int MIPNODE_STATUS = 5001;
		public static final int MIPNODE_REL = 5002;
		public static final int MIPNODE_OBJBST = 5003;
		public static final int MIPNODE_OBJBND = 5004;
		public static final int MIPNODE_NODCNT = 5005;
		public static final int MIPNODE_SOLCNT = 5006;
		public static final int MIPNODE_BRVAR = 5007;
		public static final int MIPNODE_OPENSCENARIOS = 5008;
		public static final int MIPNODE_PHASE = 5009;
		public static final int MSG_STRING = 6001;
		public static final int RUNTIME = 6002;
		public static final int WORK = 6003;
		public static final int MEMUSED = 6004;
		public static final int MAXMEMUSED = 6005;
		public static final int BARRIER_ITRCNT = 7001;
		public static final int BARRIER_PRIMOBJ = 7002;
		public static final int BARRIER_DUALOBJ = 7003;
		public static final int BARRIER_PRIMINF = 7004;
		public static final int BARRIER_DUALINF = 7005;
		public static final int BARRIER_COMPL = 7006;
		public static final int MULTIOBJ_OBJCNT = 8001;
		public static final int MULTIOBJ_SOLCNT = 8002;
		public static final int MULTIOBJ_SOL = 8003;
		public static final int MULTIOBJ_ITRCNT = 8004;
		public static final int MULTIOBJ_OBJBST = 8005;
		public static final int MULTIOBJ_OBJBND = 8006;
		public static final int MULTIOBJ_STATUS = 8007;
		public static final int MULTIOBJ_MIPGAP = 8008;
		public static final int MULTIOBJ_NODCNT = 8009;
		public static final int MULTIOBJ_NODLFT = 8010;
		public static final int MULTIOBJ_RUNTIME = 8011;
		public static final int MULTIOBJ_WORK = 8012;
		public static final int IIS_CONSTRMIN = 9001;
		public static final int IIS_CONSTRMAX = 9002;
		public static final int IIS_CONSTRGUESS = 9003;
		public static final int IIS_BOUNDMIN = 9004;
		public static final int IIS_BOUNDMAX = 9005;
		public static final int IIS_BOUNDGUESS = 9006;
		public static final int PDHG_ITRCNT = 10001;
		public static final int PDHG_PRIMOBJ = 10002;
		public static final int PDHG_DUALOBJ = 10003;
		public static final int PDHG_PRIMINF = 10004;
		public static final int PDHG_DUALINF = 10005;
		public static final int PDHG_COMPL = 10006;
		public static final int NLBAR_ITRCNT = 11001;
		public static final int NLBAR_PRIMOBJ = 11002;
		public static final int NLBAR_PRIMINF = 11003;
		public static final int NLBAR_DUALINF = 11004;
		public static final int NLBAR_COMPL = 11005;
		/**
		 * ALL_BIT is the only member with no top-level CB_ counterpart. As an int, -1 has all 32
		 * bits set, so AND-ing it with any mask returns that mask unchanged.
		 */
		public static final int ALL_BIT = -1;
	}

	/**
	 * Each entry equals the ERROR_* field of the same suffix. checkattrsize returns
	 * GRB.Error.INVALID_ARGUMENT, which is 10003.
	 */
	public class Error
	{
		public static final int OUT_OF_MEMORY = 10001;
		public static final int NULL_ARGUMENT = 10002;
		public static final int INVALID_ARGUMENT = 10003;
		public static final int UNKNOWN_ATTRIBUTE = 10004;
		public static final int DATA_NOT_AVAILABLE = 10005;
		public static final int INDEX_OUT_OF_RANGE = 10006;
		public static final int UNKNOWN_PARAMETER = 10007;
		public static final int VALUE_OUT_OF_RANGE = 10008;
		public static final int NO_LICENSE = 10009;
		public static final int SIZE_LIMIT_EXCEEDED = 10010;
		public static final int CALLBACK = 10011;
		public static final int FILE_READ = 10012;
		public static final int FILE_WRITE = 10013;
		public static final int NUMERIC = 10014;
		public static final int IIS_NOT_INFEASIBLE = 10015;
		public static final int NOT_FOR_MIP = 10016;
		public static final int OPTIMIZATION_IN_PROGRESS = 10017;
		public static final int DUPLICATES = 10018;
		public static final int NODEFILE = 10019;
		/**
		 * Two entries keep the ERROR_ prefix inside this class: ERROR_Q_NOT_PSD and
		 * ERROR_SECURITY. Callers must therefore write GRB.Error.ERROR_Q_NOT_PSD, not
		 * GRB.Error.Q_NOT_PSD.
		 */
		public static final int ERROR_Q_NOT_PSD = 10020;
		public static final int QCP_EQUALITY_CONSTRAINT = 10021;
		public static final int NETWORK = 10022;
		public static final int JOB_REJECTED = 10023;
		public static final int NOT_SUPPORTED = 10024;
		public static final int EXCEED_2B_NONZEROS = 10025;
		public static final int INVALID_PIECEWISE_OBJ = 10026;
		public static final int UPDATEMODE_CHANGE = 10027;
		public static final int CLOUD = 10028;
		public static final int MODEL_MODIFICATION = 10029;
		public static final int CSWORKER = 10030;
		public static final int TUNE_MODEL_TYPES = 10031;
		public static final int ERROR_SECURITY = 10032;
		public static final int NOT_IN_MODEL = 20001;
		public static final int FAILED_TO_CREATE_MODEL = 20002;
		public static final int INTERNAL = 20003;
	}

	/**
	 * This method returns 0 when the attribute's reported size equals size, returns the native
	 * error code when the lookup fails, and otherwise returns 10003. For example, if getattrinfo
	 * succeeds and writes 0 into slot 1 while the caller passes size 1, the result is 10003. Its
	 * package-private access limits callers to this package.
	 */
	static int checkattrsize(long model, String attrname, int size)
	{
		// error starts at 0 but is replaced by getattrinfo's return value before it is read, so
		// only the native result and the comparison decide the outcome.
		int error = 0;
		// Three ints are allocated for getattrinfo to fill, and only slot 1 is read here. A
		// smaller array would make the attrinfo[1] read throw ArrayIndexOutOfBoundsException.
		int []attrinfo = new int[3];

		// The native call fills attrinfo and returns 0 on success. A nonzero return is kept as is
		// and skips the size test below.
		error = GurobiJni.getattrinfo(model, attrname, attrinfo);
		// The size is compared only after a successful lookup, so a native failure is never masked
		// by INVALID_ARGUMENT. When both the lookup and the size agree, error stays 0.
		if (error == 0 && size != attrinfo[1])
			error = GRB.Error.INVALID_ARGUMENT;
		// The caller receives 0 for a match, or a nonzero code from either the native layer or the
		// mismatch test, and must check for a nonzero value before going on.
		return error;
	}

}
