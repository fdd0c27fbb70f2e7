/*
 * Chooses which cards one hand should play in a three-seat card game with a landlord seat. The
 * constructor groups the hand by rank, and rebuildGroups splits those ranks into bombs, triple
 * runs, straights, triples, pair runs, pairs and singles, each map keyed by top rank. choosePlay
 * either leads through chooseLeadPlay, which scores candidates stage by stage with a
 * HandEvaluator, or answers a play from the map that matches its type code; suggestPlays lists
 * options for hints. Card used flags are shared scratch state: candidates are marked, scored and
 * unmarked, and clearUsedFlags resets them between phases. rankCounts tracks unseen cards and is
 * fed every other seat's plays through updateRanks.
 */
package app.tiles;

import ddz.landlord.doudizhu.DouDizhuActivity;
import app.util.GameUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One planner per hand. A root planner also tracks unseen cards and owns an evaluator. A non-root
 * planner is a throwaway regrouping of the hand with a chosen group removed, and the code only
 * asks it for kickers, singles, counts and its pair groups.
 */
public class HandPlanner {
	/**
	 * Static, so every planner shares this one key set, including the temporary ones built for
	 * kicker lookups. buildPlayOptions and suggestPlays clear it before use. In buildPlayOptions
	 * the keys are offset by 1000 for straights, 2000 for pair runs and 3000 for triple
	 * runs, so the three kinds never collide.
	 */
	private static HashMap markedKeys = new HashMap<>();
	/**
	 * Seats are numbered 1 to 3: nextRoleTurn wraps 3 to 1 and choosePlay's seatBefore wraps 1 to
	 * 3. landlordSeat and currentSeat must be set before choosePlay or chooseLeadPlay run, because
	 * nearly every scoring branch compares them.
	 */
	private int landlordSeat;
	/**
	 * Seat that made the play now being answered. It is compared with landlordSeat and with
	 * seatBefore to tell whether the landlord, or the seat just before this one, played it.
	 */
	private int previousSeat;
	private int currentSeat;
	/**
	 * nextRole and prevRole are compared with card counts: with the size of the rest in
	 * canBeatWithBomb, with the play's size in choosePlay, and with thresholds such as 2, 4, 10
	 * and 12. A value of 1 or 2 also sets the sticky Seen flags below.
	 */
	private int nextRole;
	private int prevRole;
	/**
	 * Set true when choosePlay leads and false once a response gets past chooseResponse; read
	 * through isRestarted.
	 */
	private boolean restarted;
	/**
	 * Type code of the play just returned. Only the finishing, probing and some lead paths set it,
	 * so other returns leave the previous value in place.
	 */
	public int lastHandType;
	/**
	 * Rank value to the TileSet of held cards of that rank. removePlayed drops a rank once its set
	 * is empty, and every other map is rebuilt from this one.
	 */
	Map rankGroups = new HashMap<>();
	Map singleGroups = new HashMap<>();
	Map pairGroups = new HashMap<>();
	Map tripleGroups = new HashMap<>();
	/**
	 * Holds the same four-card ranks as bombGroups, but not the pair of 16 and 17, as groups for
	 * four-with-kickers plays. The responders also cut one card or a few cards off these groups.
	 */
	Map quadKickerGroups = new HashMap<>();
	/**
	 * Four-card ranks keyed by rank, plus key 17 for the two-card group made of the 16 and the 17.
	 */
	Map bombGroups = new HashMap<>();
	/**
	 * Maps a run length of 1 to 6 to runs of that many consecutive three-card ranks, each keyed by
	 * its top rank. Length 1 is tripleGroups itself; buildTripleRunGroups fills lengths 2 to 6.
	 */
	Map tripleRunGroupsByLength = new HashMap<>();
	/**
	 * Per-length triple run maps, registered in tripleRunGroupsByLength. tripleRun2 is also read
	 * directly by suggestPlays.
	 */
	Map tripleRun2 = new HashMap<>();
	Map tripleRun3 = new HashMap<>();
	Map tripleRun4 = new HashMap<>();
	Map tripleRun5 = new HashMap<>();
	Map tripleRun6 = new HashMap<>();
	/**
	 * Maps a run length of 3 to 10 to pair runs keyed by top rank; filled by buildPairRunGroups.
	 * pairRun3 is also read on its own by the conflict checks and by the single-card answers in
	 * choosePlay.
	 */
	Map pairRunGroupsByLength = new HashMap<>();
	Map pairRun3 = new HashMap<>();
	Map pairRun4 = new HashMap<>();
	Map pairRun5 = new HashMap<>();
	Map pairRun6 = new HashMap<>();
	Map pairRun7 = new HashMap<>();
	Map pairRun8 = new HashMap<>();
	Map pairRun9 = new HashMap<>();
	Map pairRun10 = new HashMap<>();
	/**
	 * Maps a straight length of 5 to 12 to straights keyed by top rank; filled by
	 * buildSingleStraightGroups.
	 */
	Map singleStraightGroupsByLength = new HashMap<>();
	/**
	 * Per-length straight maps. singleStraight5 is read directly by the conflict checks and
	 * choosePlay, singleStraight6 by choosePlay and chooseResponse, and singleStraight7 by
	 * chooseResponse.
	 */
	Map singleStraight5 = new HashMap<>();
	Map singleStraight6 = new HashMap<>();
	Map singleStraight7 = new HashMap<>();
	Map singleStraight8 = new HashMap<>();
	Map singleStraight9 = new HashMap<>();
	Map singleStraight10 = new HashMap<>();
	Map singleStraight11 = new HashMap<>();
	Map singleStraight12 = new HashMap<>();
	/**
	 * Sticky flags. A prevRole or nextRole of 2 sets the matching TwoSeen flag; a value of 1 sets
	 * OneSeen and clears TwoSeen. chooseLeadPlay and choosePlay update them on each call, and
	 * nothing here sets a OneSeen flag back to false.
	 */
	boolean prevRoleOneSeen;
	boolean prevRoleTwoSeen;
	boolean nextRoleOneSeen;
	boolean nextRoleTwoSeen;
	/**
	 * Cards still held. It is set from the hand size, lowered by removePlayed and can be
	 * overwritten with setCardCount. suggestPlays offers no grouped answers when it is below the
	 * play's size.
	 */
	int cardCount;
	/**
	 * Group and kickers being tried. chooseLeadPlay and choosePlay set them right before calling
	 * evaluator.evaluate, and getLastGroup and getLastCandidate expose them.
	 */
	private List lastGroup;
	private List lastCandidate;
	/**
	 * One-time passes. choosePlay passes once on a landlord single, or once on a landlord pair, in
	 * one seat situation, then sets the flag so that the next such play is answered.
	 */
	private boolean skipSingleLead;
	private boolean skipPairLead;
	/**
	 * Set when chooseLeadPlay leads a low probing single, so that probe happens at most once per
	 * planner.
	 */
	private boolean singleProbeLed;
	/**
	 * Highest ranks with at least one, two, three or four unseen cards, 0 when there are none;
	 * updateMaxRanks only lowers them. A maxBombRank below 3 means no unseen four-card rank or
	 * unseen pair of 16 and 17 remains, and choosePlay tests for that before treating a play as
	 * unbeatable.
	 */
	private int maxSingleRank;
	private int maxPairRank;
	private int maxTripleRank;
	private int maxBombRank;
	/**
	 * Starting value for bestScore. chooseLeadPlay tests for equality with it to take the first
	 * pair or the first high single outright.
	 */
	private final int INVALID_SCORE;
	/**
	 * One-time permission for chooseLeadPlay to lead a low single or pair toward a non-landlord
	 * next seat. It is cleared after the first chance, whether or not a card was found.
	 */
	private boolean canLeadSingle;
	private boolean canLeadPair;
	/**
	 * Unseen cards per rank, indexed by value minus 3, so index 13 is rank 16 and index 14 is rank
	 * 17. Only the root planner sets it.
	 */
	public int[] rankCounts;
	/**
	 * For a root planner this is the caller's own list, not a copy; sub-planners leave it null. It
	 * must be an ArrayList because it is cast and cloned.
	 */
	private ArrayList handCards;
	/**
	 * Created only for the root planner, so sub-planners cannot score.
	 */
	HandEvaluator evaluator;

	/**
	 * With root true the planner copies the shared rank counts, subtracts its own cards, sets the
	 * maxima and creates the evaluator. With root false it only groups the given cards. hand must
	 * not be null, because the grouping loop calls hand.size() in both cases.
	 */
	public HandPlanner(List hand, boolean root) {
		int i = 0;
		this.prevRoleOneSeen = false;
		this.prevRoleTwoSeen = false;
		this.nextRoleOneSeen = false;
		this.nextRoleTwoSeen = false;
		this.cardCount = 0;
		this.lastGroup = null;
		this.lastCandidate = null;
		this.skipSingleLead = false;
		this.skipPairLead = false;
		this.singleProbeLed = false;
		this.maxSingleRank = 17;
		this.maxPairRank = 15;
		this.maxTripleRank = 15;
		this.maxBombRank = 17;
		this.INVALID_SCORE = -99999;
		this.canLeadSingle = true;
		this.canLeadPair = true;
		if (root) {
			// clone gives this planner its own array, so the decrements here and in updateRanks
			// leave the shared counts untouched.
			this.rankCounts = DouDizhuActivity.rankCounts.clone();
			this.handCards = (ArrayList) hand;
			if (hand != null && hand.size() > 0) {
				Iterator itr = hand.iterator();
				while (itr.hasNext()) {
					// Own cards are not unseen; updateRanks skips this seat for the same reason.
					rankCounts[((Card) itr.next()).getValue() - 3]--;
				}
			}
			this.updateMaxRanks();
			evaluator = new HandEvaluator(this);
		}
		// The length maps must be registered before rebuildGroups, because its builders look them
		// up by length. Length 1 points at tripleGroups, so a three-card play divided by 3 finds
		// plain triples.
		tripleRunGroupsByLength.put(1, tripleGroups);
		tripleRunGroupsByLength.put(2, tripleRun2);
		tripleRunGroupsByLength.put(3, tripleRun3);
		tripleRunGroupsByLength.put(4, tripleRun4);
		tripleRunGroupsByLength.put(5, tripleRun5);
		tripleRunGroupsByLength.put(6, tripleRun6);
		pairRunGroupsByLength.put(3, pairRun3);
		pairRunGroupsByLength.put(4, pairRun4);
		pairRunGroupsByLength.put(5, pairRun5);
		pairRunGroupsByLength.put(6, pairRun6);
		pairRunGroupsByLength.put(7, pairRun7);
		pairRunGroupsByLength.put(8, pairRun8);
		pairRunGroupsByLength.put(9, pairRun9);
		pairRunGroupsByLength.put(10, pairRun10);
		singleStraightGroupsByLength.put(5, singleStraight5);
		singleStraightGroupsByLength.put(6, singleStraight6);
		singleStraightGroupsByLength.put(7, singleStraight7);
		singleStraightGroupsByLength.put(8, singleStraight8);
		singleStraightGroupsByLength.put(9, singleStraight9);
		singleStraightGroupsByLength.put(10, singleStraight10);
		singleStraightGroupsByLength.put(11, singleStraight11);
		singleStraightGroupsByLength.put(12, singleStraight12);

		// Groups the cards by rank value, creating a TileSet the first time a rank appears.
		for (; i < hand.size(); i++) {
			int cardValue = ((Card) hand.get(i)).getValue();
			TileSet set;
			if (this.getRankGroups().containsKey(cardValue)) {
				set = (TileSet) this.getRankGroups().get(cardValue);
			} else {
				set = new TileSet(cardValue);
				this.getRankGroups().put(cardValue, set);
			}
			set.addTile((Card) hand.get(i));
		}
		// Groups exist before cardCount is set; sub-planners built with root false still get every
		// group map.
		this.rebuildGroups();
		this.cardCount = hand.size();
	}

	/**
	 * Counts singles below the highest unseen value. A 15 held as a pair or more is dropped when
	 * that value is above 15, and one is subtracted per triple since each can carry one single.
	 */
	private int getSpareSingleCount() {
		int count = 0;
		for (int i = this.maxSingleRank - 1; i >= 3; --i) {
			if (this.singleGroups.containsKey(i)) {
				++count;
			}
		}
		// singleGroups lists rank 15 whenever it is held at all, so this removes the double count
		// when 15 is also grouped as a pair or more.
		if (this.maxSingleRank > 15 && this.singleGroups.containsKey(15) && this.hasTwoInPlay()) {
			--count;
		}
		// Example: maxSingleRank 15, singles at 4, 9 and 14 and one triple give 3 - 1 = 2.
		count -= this.tripleGroups.size();
		return count;
	}

	/**
	 * Lists lead options for hints. For each rank i from 3 to 17 it offers the single and the pair
	 * at i, then at most one triple run, one straight and one pair run whose top lies at or just
	 * above i, and finally every bomb. markedKeys records the ranks each offered run covers, so a
	 * run whose top rank is already covered is not offered again.
	 */
	private List buildPlayOptions() {
		HandPlanner.markedKeys.clear();
		final List options = new ArrayList();
		for (int i = 3; i < 18; ++i) {
			if (this.singleGroups.containsKey(i)) {
				final HandGroup singleSet = (HandGroup) this.singleGroups.get(i);
				if (singleSet != null) {
					final List singleLead = singleSet.findTiles();
					if (singleLead.size() != 0) {
						options.add(singleLead);
					}
				}
			}
			if (this.pairGroups.containsKey(i)) {
				final HandGroup pairSet = (HandGroup) this.pairGroups.get(i);
				if (pairSet != null) {
					final List pairLead = pairSet.findTiles();
					if (pairLead.size() != 0) {
						options.add(pairLead);
					}
				}
			}
			// Flags set while picking kickers for the previous rank are dropped before each run
			// search.
			this.clearUsedFlags();
		loopT:
			for (int j = 6; j >= 1; --j) {
				// Longest run length first. loopT is left after the first top rank found, so each
				// i yields at most one triple run.
				if (((Map) this.tripleRunGroupsByLength.get(j)).size() != 0) {
					final Map tripleRuns = (Map) this.tripleRunGroupsByLength.get(j);
					// Tops are tried from i to i + j, capped at 15; for i 5 and j 2 that is 5, 6
					// and 7.
					int maxlen = Math.min(i + j, 15);
				loopS:
					for (int k = i; k <= maxlen; ++k) {
						if (!tripleRuns.containsKey(k)) {
							continue loopS;
						}
						final int markKey = k + 3000;
						if (HandPlanner.markedKeys.containsKey(markKey)) {
							continue loopS;
						}
						// no bomb may sit inside the sequence
						for (int l = k; l > k - j; --l) {
							if (this.bombGroups.containsKey(l)) {
								continue loopS;
							}
						}
						// Marks the top rank and the j - 1 ranks below it. A triple run 7-9 stores
						// 3009, 3008 and 3007, so a later i whose candidate top is 8 skips it.
						for (int l = 0; l < j; ++l) {
							HandPlanner.markedKeys.put(markKey - l, Boolean.TRUE);
						}
						final HandGroup mainSet = (HandGroup) tripleRuns.get(k);
						final List mainGroup = mainSet.findTiles();
						if (mainGroup.size() != 0) {
							// The run's cards stay marked so the kicker pickers on this planner
							// pass over them. Building a sub-planner resets the flags of the
							// shared Card objects it regroups; this does not touch the run itself,
							// because the run is removed from that copy.
							this.markUsed(mainGroup, true);
							HandPlanner subPlanner = null;
							// When the run lies near a three-pair run or a five-card straight,
							// kickers come from the hand without the run, regrouped, so the choice
							// reflects the groups left after the run is played.
							if (this.hasFollowerConflict(((Card) mainGroup.get(0)).getValue(), j - 1)) {
								final List handDown = (List) this.handCards.clone();
								handDown.removeAll(mainGroup);
								subPlanner = new HandPlanner(handDown, false);
							}
							boolean added = false;
							List kickers = this.pickFromSubPlanner(subPlanner, j, true);
							// subMin ends as the lowest single-kicker rank, or stays 100 when
							// there are none.
							int subMin = 100;
							if (kickers != null && kickers.size() > 0) {
								this.markUsed(kickers, false);
								for (int l = 0; l < kickers.size(); ++l) {
									if (((Card) kickers.get(l)).getValue() < subMin) {
										subMin = ((Card) kickers.get(l)).getValue();
									}
								}
								options.add(this.concatPlays(mainGroup, kickers));
								added = true;
							}
							// Example: triple 9s with single kicker 5 (subMin 5) and pair kickers
							// 5-5 (minVal 5), where 5 is a pair group: the single option just
							// added is replaced, because its kicker came out of that pair. When
							// the pairs start lower than the singles, the pair option goes before
							// the single option if its lowest rank is a pair group, and after it
							// otherwise.
							List pairKickers = this.pickFromSubPlanner(subPlanner, j, false);
							if (pairKickers != null && pairKickers.size() > 0) {
								this.markUsed(pairKickers, false);
								int minVal = 100;
								// Pair kickers sit as adjacent cards, so every second card is
								// enough to find the lowest rank.
								for (int l = 0; l < pairKickers.size(); l += 2) {
									if (((Card) pairKickers.get(l)).getValue() < minVal) {
										minVal = ((Card) pairKickers.get(l)).getValue();
									}
								}
								if (subMin == minVal) {
									if (subPlanner == null) {
										if (this.pairGroups.containsKey(minVal)) {
											options.set(options.size() - 1, this.concatPlays(mainGroup, pairKickers));
										}
									} else if (subPlanner.pairGroups.containsKey(minVal)) {
										options.set(options.size() - 1, this.concatPlays(mainGroup, pairKickers));
									}
								} else if (subMin < 100 && minVal < subMin) {
									if (subPlanner == null) {
										if (this.pairGroups.containsKey(minVal)) {
											options.add(options.size() - 1, this.concatPlays(mainGroup, pairKickers));
										} else {
											options.add(this.concatPlays(mainGroup, pairKickers));
										}
									} else if (subPlanner.pairGroups.containsKey(minVal)) {
										options.add(options.size() - 1, this.concatPlays(mainGroup, pairKickers));
									} else {
										options.add(this.concatPlays(mainGroup, pairKickers));
									}
								} else {
									options.add(this.concatPlays(mainGroup, pairKickers));
								}
								added = true;
							}
							if (!added) {
								// With no kickers of either kind the bare run is offered.
								options.add(mainGroup);
							}
						}
						// Reached even when findTiles returned nothing, so any found key ends the
						// search for this i.
						break loopT;
					}
				}
			}
			this.clearUsedFlags();
		// Straights are searched longest first, with tops from max(i, 7), since a five-card
		// straight starting at 3 tops at 7, up to below min(i + j, 15).
		loopD:
			for (int j = 12; j >= 5; --j) {
				if (((Map) this.singleStraightGroupsByLength.get(j)).size() != 0) {
					final Map seq = (Map) this.singleStraightGroupsByLength.get(j);
					final int maxSeqLen = Math.min(i + j, 15);
					for (int k = Math.max(i, 7); k < maxSeqLen; ++k) {
						if (!seq.containsKey(k)) {
							continue;
						}
						int markKey = k + 1000;
						if (HandPlanner.markedKeys.containsKey(markKey)) {
							continue;
						}
						for (int l = 0; l < j; ++l) {
							HandPlanner.markedKeys.put(markKey - l, Boolean.TRUE);
						}
						final HandGroup seqSet = (HandGroup) seq.get(k);
						final List seqGroup = seqSet.findTiles();
						if (seqGroup.size() != 0) {
							// A straight longer than five gives up its first card, then its last
							// card, when that card's rank is a bomb, so the bomb stays whole.
							if (seqGroup.size() > 5 && this.bombGroups.containsKey(((Card) seqGroup.get(0)).getValue())) {
								seqGroup.remove(0);
							}
							if (seqGroup.size() > 5 && this.bombGroups.containsKey(((Card) seqGroup.get(seqGroup.size() - 1)).getValue())) {
								seqGroup.remove(seqGroup.size() - 1);
							}
							options.add(seqGroup);
						}
						break loopD;
					}
				}
			}
			this.clearUsedFlags();
			// bombRanksSeen keeps adding across every run tried for this i. A pair run is offered
			// only when it has more than six cards per bomb rank counted.
			int bombRanksSeen = 0;
		loopP:
			for (int j = 10; j >= 3; --j) {
				if (((Map) this.pairRunGroupsByLength.get(j)).size() != 0) {
					final Map pairRuns = (Map) this.pairRunGroupsByLength.get(j);
					final int maxPairRunLen = Math.min(i + j, 15);
					// Tops start at max(i, 5), the lowest top a three-pair run can have.
					for (int k = Math.max(i, 5); k < maxPairRunLen; ++k) {
						if (!pairRuns.containsKey(k)) {
							continue;
						}
						final int markKey = k + 2000;
						if (HandPlanner.markedKeys.containsKey(markKey)) {
							continue;
						}
						for (int l = 0; l < j; ++l) {
							HandPlanner.markedKeys.put(markKey - l, Boolean.TRUE);
						}
						final HandGroup pairRunSet = (HandGroup) pairRuns.get(k);
						final List pairRunGroup = pairRunSet.findTiles();
						if (pairRunGroup.size() > 0) {
							// Example: a four-pair run 5-8 whose rank 7 is a bomb adds one to
							// bombRanksSeen and is offered only when findTiles returns more than
							// six cards.
							for (int l = k; l > k - j; --l) {
								if (this.bombGroups.containsKey(l)) {
									++bombRanksSeen;
								}
							}
							if (pairRunGroup.size() > bombRanksSeen * 6) {
								options.add(pairRunGroup);
							}
						}
						break loopP;
					}
				}
			}
		}
		// All bombs, the 16 and 17 pair included, come after every other option.
		for (int i = 3; i < 18; ++i) {
			if (this.bombGroups.containsKey(i)) {
				final HandGroup quadEntry = (HandGroup) this.bombGroups.get(i);
				final List quadTiles = quadEntry.findTiles();
				if (quadTiles != null && quadTiles.size() != 0) {
					options.add(quadTiles);
				}
			}
		}
		return options;
	}

	/**
	 * Looks for a play that ends the hand or nearly does, mostly with bombs; with incomingHand
	 * null it is asked to lead. It returns null when nothing qualifies and sets lastHandType on
	 * each non-null return.
	 */
	private List chooseResponse(final int playType, final List incomingHand) {
		boolean canFinish = false;
		if (this.bombGroups.size() > 0) {
			// Cards tied up in bombs. Example: two four-card bombs in a nine-card hand leave 9 - 8
			// = 1 card, which the switch accepts.
			int leftover = this.bombGroups.size() * 4;
			// the joker bomb has only two cards
			if (this.bombGroups.containsKey(17)) {
				leftover -= 2;
			}

			// The cases only check that a suitable group exists for the leftover size, such as a
			// pair group for 2 or a triple group for 3 and 4. typeOf on the actual leftover cards
			// decides further down.
			switch (this.handCards.size() - leftover) {
			case 0:
			case 1:
				canFinish = true;
				break;
			case 2:
				if (this.pairGroups.size() > 0) {
					canFinish = true;
					break;
				}
				break;
			case 3:
			case 4:
				if (this.tripleGroups.size() > 0) {
					canFinish = true;
					break;
				}
				break;
			case 5:
				if (this.tripleGroups.size() > 0) {
					if (this.pairGroups.size() > 0) {
						canFinish = true;
					}
					break;
				}
				if (this.singleStraight5.size() > 0) {
					canFinish = true;
					break;
				}
				break;
			case 6:
				if (this.singleStraight6.size() > 0 || this.pairRun3.size() > 0) {
					canFinish = true;
					break;
				}
				break;
			case 7:
				if (this.singleStraight7.size() > 0) {
					canFinish = true;
					break;
				}
				break;
			default:
				canFinish = false;
				break;
			}

			if (!canFinish) {
				// Otherwise a bomb is still considered when the opposing count is below 2, or
				// below 4 while every 16 or every 17 has been seen. The landlord uses nextRole for
				// this and the others use prevRole.
				if ((this.currentSeat == this.landlordSeat) && ((this.nextRole < 2) || ((this.nextRole < 4) && ((this.rankCounts[14] < 1) || (this.rankCounts[13] < 1)))) ||
				(this.currentSeat != this.landlordSeat) && ((this.prevRole < 2) || ((this.prevRole < 4) && ((this.rankCounts[14] < 1) || (this.rankCounts[13] < 1))))) {
					canFinish = true;
				}
			}
		}
		else if (incomingHand == null) {
			// No bombs and leading: a hand that forms one play as a whole goes out at once, as a
			// copy.
			this.lastHandType = CardRules.typeOf(this.handCards);
			if (this.lastHandType != 0) {
				return (List) this.handCards.clone();
			}
		}
		if (canFinish) {
			final List nonBombCards = (List) this.handCards.clone();
			List lowestBomb = null;

			// Scans upward, so lowestBomb is the lowest bomb. Every bomb is removed from the copy.
			// canFinish is only set when bombs exist, so lowestBomb is not null below.
			for (int k = 0; k < 18; ++k) {
				final HandGroup bombGroup = (HandGroup) this.bombGroups.get(k);
				if (bombGroup != null) {
					if (lowestBomb == null) {
						lowestBomb = bombGroup.findTileObjects();
						nonBombCards.removeAll(lowestBomb);
					} else {
						nonBombCards.removeAll(bombGroup.findTileObjects());
					}
				}
			}
			if (incomingHand == null) {
				if (nonBombCards.size() == 0) {
					this.lastHandType = 6;
					return lowestBomb;
				}
				// Leading with bombs plus one play: canBeatWithBomb decides whether the lowest
				// bomb goes first; otherwise the rest is arranged and led.
				this.lastHandType = CardRules.typeOf(nonBombCards);
				if (this.lastHandType != 0) {
					if (this.canBeatWithBomb(nonBombCards.size(), ((Card) lowestBomb.get(0)).getValue())) {
						this.lastHandType = 6;
						return lowestBomb;
					}
					GameUtil.arrangeHand(this.lastHandType, nonBombCards);
					return nonBombCards;
				}
			} else if (nonBombCards.size() == 0) {
				// Only bombs left: any non-bomb play is beaten by the lowest bomb, while a bomb
				// needs a higher bomb rank, searched upward from one above its first card.
				if (playType != 6) {
					this.lastHandType = 6;
					return lowestBomb;
				}
				for (int l = ((Card) incomingHand.get(0)).getValue() + 1; l < 18; ++l) {
					if (this.bombGroups.containsKey(l)) {
						this.lastHandType = 6;
						return ((HandGroup) this.bombGroups.get(l)).findTileObjects();
					}
				}
			} else {
				this.lastHandType = CardRules.typeOf(nonBombCards);
				if (this.lastHandType != 0) {
					// The rest is played only when it matches the play's type and size and its
					// first card after arranging is higher; even then the bomb may go first as
					// above. Otherwise a bomb answers: the lowest one against a non-bomb play, or
					// the lowest higher one against a bomb.
					if (this.lastHandType == playType && nonBombCards.size() == incomingHand.size()) {
						GameUtil.arrangeHand(this.lastHandType, nonBombCards);
						if (((Card) nonBombCards.get(0)).getValue() > ((Card) incomingHand.get(0)).getValue()) {
							if (this.canBeatWithBomb(nonBombCards.size(), ((Card) lowestBomb.get(0)).getValue())) {
								this.lastHandType = 6;
								return lowestBomb;
							}
							return nonBombCards;
						}
					}

					if (playType != 6) {
						this.lastHandType = 6;
						return lowestBomb;
					}
					for (int l = ((Card) incomingHand.get(0)).getValue() + 1; l < 18; ++l) {
						if (this.bombGroups.containsKey(l)) {
							this.lastHandType = 6;
							return ((HandGroup) this.bombGroups.get(l)).findTileObjects();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Checks every third card, which fits lists built from three-card blocks such as triple runs:
	 * for 7,7,7,8,8,8 it looks at indices 0 and 3.
	 */
	private boolean hasBombRank(final List cards) {
		for (int l = 0; l < cards.size(); l += 3) {
			if (this.bombGroups.containsKey(((Card) cards.get(l)).getValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * remaining is the size of the non-bomb rest. The landlord returns true when nextRole equals
	 * it, or when nextRole is 4 and isSafeLead(bombRank) holds. For other seats prevRole equal to
	 * it also counts, and isSafeLead combines with nextRole 4, prevRole 4 or nextRole equal to
	 * remaining.
	 */
	private boolean canBeatWithBomb(final int remaining, final int bombRank) {
		if (this.currentSeat == this.landlordSeat) {
			if (this.nextRole == remaining) {
				return true;
			}
			if (this.nextRole == 4 && this.isSafeLead(bombRank)) {
				return true;
			}
		} else {
			if (this.prevRole == remaining) {
				return true;
			}
			if (this.nextRole == 4 && this.isSafeLead(bombRank)) {
				return true;
			}
			if ((this.prevRole == 4 || this.nextRole == remaining) && this.isSafeLead(bombRank)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * limitRank is passed on to countRemaining. Returns false only when a
	 * five-card straight lies near rank and the rest, regrouped without selectedCards, would keep
	 * two or more spare singles.
	 */
	private boolean isSafeToSplit(final int rank, final int limitRank, final List selectedCards) {
		boolean safe = true;
		if (this.hasStraightConflict(rank)) {
			final List freeCards = (List) this.handCards.clone();
			freeCards.removeAll(selectedCards);
			// A fresh planner is built because the straights and singles may group differently
			// once the selected cards are gone.
			if (new HandPlanner(freeCards, false).countRemaining(limitRank) >= 2) {
				safe = false;
			}
		}
		return safe;
	}

	/**
	 * Takes ranks with exactly two unmarked cards. countUnused ignores cards that the bomb,
	 * triple-run, straight and pair-run builders marked earlier, so those cards do not form pairs
	 * here.
	 */
	private void buildPairGroups() {
		final Collection col = this.rankGroups.values();
		final Iterator itr = col.iterator();
		while (itr.hasNext()) {
			final TileSet tset = (TileSet) itr.next();
			if (tset.countUnused() == 2) {
				final HandGroup pair = new HandGroup(tset.getValue(), 2);
				pair.addSet(tset);
				this.pairGroups.put(tset.getValue(), pair);
			}
		}
	}

	/**
	 * For each start rank 3 to 13 with three or more cards, the run extends one rank at a time
	 * while the next rank has exactly three, stopping at 14. Every length reached is recorded:
	 * triples at 5, 6 and 7 give 5-6 under key 6 and 5-7 under key 7, and start 6 adds 6-7.
	 */
	private void buildTripleRunGroups() {
		for (int i = 3; i < 14; ++i) {
			if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 3) {
				for (int j = 2; j <= 6; ++j) {
					final int topRank = i + j - 1;
					if (topRank > 14 || !this.rankGroups.containsKey(topRank) || ((TileSet) this.rankGroups.get(topRank)).size() != 3) {
						break;
					}
					final HandGroup run = new HandGroup(topRank, 10);
					for (int k = topRank; k >= i; --k) {
						run.addSet((TileSet) this.rankGroups.get(k));
					}
					// Marked so the pair and single builders that follow count these cards as
					// taken.
					this.markUsed(run.findTileObjects(), true);
					((Map) this.tripleRunGroupsByLength.get(j)).put(topRank, run);
				}
			}
		}
	}

	/**
	 * A start needs two or more cards at ranks i and i + 1, neither exactly four. From length 3
	 * the run grows while the top rank has two or more cards, up to 14. A top with exactly four
	 * records nothing for that length but does not stop the run, so 5-5, 6-6, four 7s, 8-8 yields
	 * a run 5-8 but no run 5-7.
	 */
	private void buildPairRunGroups() {
		for (int i = 3; i < 14; ++i) {
			if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && this.rankGroups.containsKey(i + 1) && ((TileSet) this.rankGroups.get(i + 1)).size() >= 2 && (!this.rankGroups.containsKey(i) || ((TileSet) this.rankGroups.get(i)).size() != 4) && (!this.rankGroups.containsKey(i + 1) || ((TileSet) this.rankGroups.get(i + 1)).size() != 4)) {
				for (int j = 3; j <= 10; ++j) {
					final int topRank = i + j - 1;
					if (topRank > 14) {
						break;
					}
					// a four of a kind inside the run is skipped, not a stop
					if (!this.rankGroups.containsKey(topRank) || ((TileSet) this.rankGroups.get(topRank)).size() != 4) {
						if (!this.rankGroups.containsKey(topRank) || ((TileSet) this.rankGroups.get(topRank)).size() < 2) {
							break;
						}
						final HandGroup run = new HandGroup(topRank, 14);
						for (int k = topRank; k >= i; --k) {
							run.addSet((TileSet) this.rankGroups.get(k));
						}
						this.markUsed(run.findTileObjects(), true);
						((Map) this.pairRunGroupsByLength.get(j)).put(topRank, run);
					}
				}
			}
		}
	}

	/**
	 * Rank 15 is added whenever it is held, even as part of a pair or more; ranks 3 to 14 need
	 * exactly one unmarked card. When more than three singles below 14 exist, 16 and 17 are both
	 * added as singles; otherwise only one held without the other is added, so a held pair of them
	 * stays a bomb.
	 */
	private void buildSingleGroups() {
		for (int i = 3; i < 16; ++i) {
			if (this.rankGroups.containsKey(i) && (i == 15 || ((TileSet) this.rankGroups.get(i)).countUnused() == 1)) {
				final TileSet tset = (TileSet) this.rankGroups.get(i);
				final HandGroup single = new HandGroup(tset.getValue(), 1);
				single.addSet(tset);
				this.singleGroups.put(tset.getValue(), single);
			}
		}
		int count = 0;
		final Collection c = this.getSingleGroups().values();
		final Iterator itrx = c.iterator();
		while (itrx.hasNext()) {
			final HandGroup grpx = (HandGroup) itrx.next();
			if (grpx.findTiles().size() != 0 && grpx.getValue() < 14) {
				++count;
			}
		}
		if (count > 3) {
			if (this.rankGroups.containsKey(16)) {
				final TileSet jokerSet = (TileSet) this.rankGroups.get(16);
				final HandGroup jokerSingle = new HandGroup(jokerSet.getValue(), 1);
				jokerSingle.addSet(jokerSet);
				this.singleGroups.put(jokerSet.getValue(), jokerSingle);
			}
			if (this.rankGroups.containsKey(17)) {
				final TileSet jokerSet = (TileSet) this.rankGroups.get(17);
				final HandGroup jokerSingle = new HandGroup(jokerSet.getValue(), 1);
				jokerSingle.addSet(jokerSet);
				this.singleGroups.put(jokerSet.getValue(), jokerSingle);
			}
		} else {
			if (this.rankGroups.containsKey(16) && !this.rankGroups.containsKey(17)) {
				final TileSet jokerSet = (TileSet) this.rankGroups.get(16);
				final HandGroup jokerSingle = new HandGroup(jokerSet.getValue(), 1);
				jokerSingle.addSet(jokerSet);
				this.singleGroups.put(jokerSet.getValue(), jokerSingle);
			}
			if (!this.rankGroups.containsKey(16) && this.rankGroups.containsKey(17)) {
				final TileSet jokerSet = (TileSet) this.rankGroups.get(17);
				final HandGroup jokerSingle = new HandGroup(jokerSet.getValue(), 1);
				jokerSingle.addSet(jokerSet);
				this.singleGroups.put(jokerSet.getValue(), jokerSingle);
			}
		}
	}

	/**
	 * Uses size rather than the unmarked count, so a rank inside a triple run is also a triple
	 * here. Four-card ranks go only to the bomb maps.
	 */
	private void buildTripleGroups() {
		final Collection col = this.rankGroups.values();
		final Iterator itr = col.iterator();
		while (itr.hasNext()) {
			final TileSet tset = (TileSet) itr.next();
			if (tset.size() == 3) {
				final HandGroup tripleSet = new HandGroup(tset.getValue(), 3);
				tripleSet.addSet(tset);
				this.tripleGroups.put(tset.getValue(), tripleSet);
			}
		}
	}

	/**
	 * Flags live on Card objects shared with sub-planners built from clones of the hand, so marks
	 * made here are seen by them.
	 */
	private void markUsed(final List markedList, final boolean used) {
		final Iterator itr = markedList.iterator();
		while (itr.hasNext()) {
			((Card) itr.next()).setUsed(used);
		}
	}

	/**
	 * Runs first in rebuildGroups so its marks keep four-card ranks out of the pair and single
	 * maps. The 16 and 17 cards are not marked, so buildSingleGroups may still list them as
	 * singles.
	 */
	private void buildBombGroups() {
		final Collection c = this.rankGroups.values();
		final Iterator quadItr = c.iterator();
		while (quadItr.hasNext()) {
			final TileSet tset = (TileSet) quadItr.next();
			if (tset.size() == 4) {
				final HandGroup bomb = new HandGroup(tset.getValue(), 6);
				bomb.addSet(tset);
				this.bombGroups.put(tset.getValue(), bomb);
				final HandGroup qk = new HandGroup(tset.getValue(), 15);
				qk.addSet(tset);
				this.quadKickerGroups.put(tset.getValue(), qk);
				final Iterator tileItr = tset.getTiles().iterator();
				while (tileItr.hasNext()) {
					((Card) tileItr.next()).setUsed(true);
				}
			}
		}
		if (this.rankGroups.containsKey(16) && this.rankGroups.containsKey(17)) {
			final HandGroup jokerBomb = new HandGroup(17, 6);
			jokerBomb.addSet((TileSet) this.rankGroups.get(17));
			jokerBomb.addSet((TileSet) this.rankGroups.get(16));
			this.bombGroups.put(17, jokerBomb);
		}
	}

	/**
	 * Start ranks 3 to 10 need their first four ranks held. A length j stops once ranks with three
	 * or more cards reach (j + 1) / 3, and it is recorded only while ranks with two or more cards
	 * stay within j / 2 and the top rank is held. Example: 3 to 7 with pairs at 5 and 6 has two
	 * paired ranks, within 5 / 2 = 2, and no triple, so it is kept under key 7.
	 */
	private void buildSingleStraightGroups() {
		for (int i = 3; i <= 10; ++i) {
			if (this.rankGroups.containsKey(i) && this.rankGroups.containsKey(i + 1) && this.rankGroups.containsKey(i + 2) && this.rankGroups.containsKey(i + 3)) {
			loopL:
				for (int j = 5; j <= 12; ++j) {
					final int topRank = i + j - 1;
					if (topRank > 14) {
						break;
					}
					int tripleBlock = 0;
					for (int k = i; k <= topRank; ++k) {
						if (this.rankGroups.containsKey(k) && ((TileSet) this.rankGroups.get(k)).size() >= 3) {
							++tripleBlock;
						}
					}
					if (tripleBlock >= (j + 1) / 3) {
						break;
					}
					tripleBlock = 0;
					for (int k = i; k <= topRank; ++k) {
						if (this.rankGroups.containsKey(k) && ((TileSet) this.rankGroups.get(k)).size() >= 2) {
							++tripleBlock;
						}
					}
					if (tripleBlock <= j / 2 && this.rankGroups.containsKey(topRank)) {
						final HandGroup run = new HandGroup(topRank, 9);
						for (int m = topRank; m >= i; --m) {
							run.addSet((TileSet) this.rankGroups.get(m));
						}
						this.markUsed(run.findTileObjects(), true);
						((Map) this.singleStraightGroupsByLength.get(j)).put(topRank, run);
					}
					else {
						break loopL;
					}
				}
			}
		}
	}

	/**
	 * Commits a lead early only when the cards left after best and its kickers form one play by
	 * typeOf, for example a triple and kicker leaving a pair; otherwise chooseLeadPlay moves on
	 * and keeps best as its running candidate. Plays whose type code is below 3 are never
	 * committed here. Kickers are appended only when best starts with three cards of one rank and
	 * does not already hold them.
	 */
	private List finishPlay(List best, List bestKickers) {
		if (CardRules.typeOf(best) < 3) {
			return null;
		}
		this.markUsed(best, true);
		if (bestKickers != null) {
			this.markUsed(bestKickers, true);
		}
		List restCards = new ArrayList();
		final Iterator itx = this.handCards.iterator();
		while (itx.hasNext()) {
			final Card tile = (Card) itx.next();
			if (!tile.isUsed()) {
				restCards.add(tile);
			}
		}
		if (CardRules.typeOf(restCards) != 0) {
			this.markUsed(best, false);
			if (bestKickers != null) {
				this.markUsed(bestKickers, false);
			}
			if (bestKickers != null && best.size() >= 3 && ((Card) best.get(0)).getValue() == ((Card) best.get(2)).getValue() && !best.containsAll(bestKickers)) {
				best.addAll(bestKickers);
			}
			this.markUsed(best, false);
			return best;
		}
		this.markUsed(best, false);
		return null;
	}

	/**
	 * Each search starts at the tier's old maximum, capped by the tier below, and walks down, so
	 * the values can only stay or fall: a rank with two unseen cards also has one, so maxPairRank
	 * cannot exceed maxSingleRank. The starting 15 for pairs and triples leaves 16 and 17 out of
	 * those tiers.
	 */
	private void updateMaxRanks() {
		int index = this.maxSingleRank - 3;
		this.maxSingleRank = 0;
		while (index >= 0) {
			if (this.rankCounts[index] > 0) {
				this.maxSingleRank = index + 3;
				break;
			}
			--index;
		}
		index = (Math.min(this.maxSingleRank, this.maxPairRank)) - 3;
		this.maxPairRank = 0;
		while (index >= 0) {
			if (this.rankCounts[index] > 1) {
				this.maxPairRank = index + 3;
				break;
			}
			--index;
		}

		index = (Math.min(this.maxPairRank, this.maxTripleRank)) - 3;
		this.maxTripleRank = 0;
		while (index >= 0) {
			if (this.rankCounts[index] > 2) {
				this.maxTripleRank = index + 3;
				break;
			}
			--index;
		}
		// maxBombRank stays 17 while 17 is the top unseen single and a 16 is still unseen, so the
		// pair of them is still out.
		if (this.maxSingleRank == 17 && this.rankCounts[13] > 0) {
			this.maxBombRank = 17;
		}
		else {
			// Example: with 17 already seen and four unseen 9s as the only such rank below
			// maxTripleRank, maxBombRank ends at 9.
			index = (Math.min(this.maxTripleRank, this.maxBombRank)) - 3;
			this.maxBombRank = 0;
			while (index >= 0) {
				if (this.rankCounts[index] > 3) {
					this.maxBombRank = index + 3;
					break;
				}
				--index;
			}
		}
	}

	/**
	 * Reaches only the cards in this planner's rankGroups; a sub-planner clears the same shared
	 * Card objects when it is built.
	 */
	private void clearUsedFlags() {
		final Iterator itr = this.getRankGroups().values().iterator();
		while (itr.hasNext()) {
			for (final Card card : (List<Card>) ((TileSet) itr.next()).getTiles()) {
				card.setUsed(false);
			}
		}
	}

	/**
	 * Order matters: bombs, triple runs and straights mark their cards before pairs and singles
	 * count unmarked cards, while triples and pair runs test sizes. The final clear leaves every
	 * card unmarked for the scoring passes.
	 */
	private void rebuildGroups() {
		this.singleGroups.clear();
		this.pairGroups.clear();
		this.tripleGroups.clear();
		this.quadKickerGroups.clear();
		this.bombGroups.clear();
		this.tripleRun2.clear();
		this.tripleRun3.clear();
		this.tripleRun4.clear();
		this.tripleRun5.clear();
		this.tripleRun6.clear();
		this.pairRun3.clear();
		this.pairRun4.clear();
		this.pairRun5.clear();
		this.pairRun6.clear();
		this.pairRun7.clear();
		this.pairRun8.clear();
		this.pairRun9.clear();
		this.pairRun10.clear();
		this.singleStraight5.clear();
		this.singleStraight6.clear();
		this.singleStraight7.clear();
		this.singleStraight8.clear();
		this.singleStraight9.clear();
		this.singleStraight10.clear();
		this.singleStraight11.clear();
		this.singleStraight12.clear();
		this.clearUsedFlags();
		this.buildBombGroups();
		this.buildTripleRunGroups();
		this.buildSingleStraightGroups();
		this.buildTripleGroups();
		this.buildPairRunGroups();
		this.buildPairGroups();
		this.buildSingleGroups();
		this.clearUsedFlags();
	}

	/**
	 * With no sub-planner the kickers come from this planner's own groups.
	 */
	private List pickFromSubPlanner(final HandPlanner planner, final int count, final boolean singlePick) {
		if (planner == null) {
			return this.pickKickers(count, singlePick);
		}
		return planner.pickKickers(count, singlePick);
	}

	/**
	 * Takes one card from each single group upward and skips 15 when it is also held as a pair or
	 * more. It returns null unless needed cards are found, and it draws only on singleGroups.
	 * Example: singles 4, 9 and 15 with 15 also in a pair group, needed 2, give 4 and 9.
	 */
	private List pickSingles(final int needed) {
		if (this.singleGroups.size() < needed) {
			return null;
		}
		final List cards = new ArrayList();
		int myneed = needed;
		for (int i = 3; i < 18; ++i) {
			if (this.singleGroups.containsKey(i) && (i != 15 || !this.hasTwoInPlay())) {
				final HandGroup singles = (HandGroup) this.singleGroups.get(i);
				final List foundSingles = singles.findTileObjects();
				if (foundSingles.size() != 0) {
					cards.add(foundSingles.get(0));
					--myneed;
					if (myneed <= 0) {
						return cards;
					}
				}
			}
		}
		return null;
	}

	/**
	 * one must be an ArrayList; the result is a new list holding one's cards then two's.
	 */
	private List concatPlays(final List one, final List two) {
		final List copy = (List) ((ArrayList) one).clone();
		copy.addAll(two);
		return copy;
	}

	/**
	 * Highest card value in the list, 0 for null or empty; maxRankOfList computes the same.
	 */
	private int maxRankOf(final List list) {
		int maxr = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); ++i) {
				if (((Card) list.get(i)).getValue() > maxr) {
					maxr = ((Card) list.get(i)).getValue();
				}
			}
		}
		return maxr;
	}

	private int maxRankOfList(List list) {
		int maxr = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); ++i) {
				int rank = ((Card) list.get(i)).getValue();
				if (rank > maxr) {
					maxr = rank;
				}
			}
		}
		return maxr;
	}

	/**
	 * Picks a lead. After finishing plays and one-time partner leads, it scores stages in turn:
	 * triple runs, pair runs, straights, triples, low pairs, the lowest single, high pairs, high
	 * singles, bombs and four-with-kickers. Each is scored by the evaluator with the candidate
	 * marked, plus a fixed adjustment. bestScore and peekBest carry across stages, and after the
	 * run, pair run, straight, triple and four-with-kickers stages finishPlay may commit the
	 * winner early.
	 */
	private List chooseLeadPlay() {
		List best = this.chooseResponse(-1, null);
		if (best != null && best.size() > 0) {
			return best;
		}
		this.clearUsedFlags();
		// numSingles counts singles below min(13, maxSingleRank) and numPairs counts pairs below
		// min(12, maxPairRank). A held 16 or 17 single cancels one single, and each triple absorbs
		// a single, or a pair once no single is left. Example: singles 4 and 6, a pair of 8s and
		// three triples end at 0 and 0, so totalSingles is 0.
		final int loLimit = Math.min(13, this.maxSingleRank);
		final int pLimit = Math.min(12, this.maxPairRank);
		int numSingles = 0;
		for (HandGroup singleGroup : (Collection<HandGroup>) this.getSingleGroups().values()) {
			if (singleGroup.findTiles().size() != 0 && singleGroup.getValue() < loLimit) {
				++numSingles;
			}
		}
		int numPairs = 0;
		for (HandGroup pairGroup : (Collection<HandGroup>) this.getPairGroups().values()) {
			if (pairGroup.findTiles().size() != 0 && pairGroup.getValue() < pLimit) {
				++numPairs;
			}
		}
		if (this.singleGroups.containsKey(16) || this.singleGroups.containsKey(17)) {
			--numSingles;
		}
		for (HandGroup tripleGroup : (Collection<HandGroup>) this.getTripleGroups().values()) {
			if (tripleGroup.findTiles().size() != 0) {
				if (numSingles > 0) {
					--numSingles;
					continue;
				}
				--numPairs;
			}
		}
		int totalSingles = numPairs + numSingles;
		// Same Seen update as in choosePlay, run on every lead.
		if (this.prevRole == 2) {
			this.prevRoleTwoSeen = true;
		}
		else if (this.prevRole == 1) {
			this.prevRoleOneSeen = true;
			if (this.prevRoleTwoSeen) {
				this.prevRoleTwoSeen = false;
			}
		}
		if (this.nextRole == 2) {
			this.nextRoleTwoSeen = true;
		}
		else if (this.nextRole == 1) {
			this.nextRoleOneSeen = true;
			if (this.nextRoleTwoSeen) {
				this.nextRoleTwoSeen = false;
			}
		}
		// A non-landlord whose next seat is also not the landlord leads low toward it once, when
		// nextRoleOneSeen is set and prevRoleOneSeen is not. It plays a single 3 to 11, or one
		// card off a pair if the pair's rank comes first; with only nextRoleTwoSeen it plays a
		// pair 3 to 9. This is skipped when the whole hand is one play, and the permission is used
		// up either way.
		if (this.currentSeat != this.landlordSeat) {
			if (this.nextRoleOneSeen && !this.prevRoleOneSeen) {
				int nextSeat = this.currentSeat + 1;
				if (nextSeat > 3) {
					nextSeat = 1;
				}
				if (nextSeat != this.landlordSeat && this.canLeadSingle) {
					if (CardRules.typeOf(this.handCards) == 0) {
						for (int i = 3; i < 12; ++i) {
							if (this.singleGroups.containsKey(i)) {
								this.lastHandType = 1;
								return ((HandGroup) this.singleGroups.get(i)).findTiles();
							}
							if (this.pairGroups.containsKey(i)) {
								this.lastHandType = 1;
								return ((TileSet) ((HandGroup) this.pairGroups.get(i)).getSets().get(0)).lastTiles(1);
							}
						}
					}
					this.canLeadSingle = false;
				}
			}
			else if (this.nextRoleTwoSeen && !this.prevRoleTwoSeen) {
				int nextSeat = this.currentSeat + 1;
				if (nextSeat > 3) {
					nextSeat = 1;
				}
				if (nextSeat != this.landlordSeat && this.canLeadPair) {
					if (CardRules.typeOf(this.handCards) == 0) {
						for (int i = 3; i < 10; ++i) {
							if (this.pairGroups.containsKey(i)) {
								this.lastHandType = 2;
								return ((HandGroup) this.pairGroups.get(i)).findTiles();
							}
						}
					}
					this.canLeadPair = false;
				}
			}
		}
		List peekBest = null;
		List peekBestKickers = null;
		int peekType = -1;
		int bestScore = this.INVALID_SCORE;
		int score = 0;
		// Triple runs longest first, each tried with single kickers, pair kickers and none (l from
		// 1 to 3).
		for (int i = 6; i >= 2; --i) {
			final Map seqmap = (Map) this.tripleRunGroupsByLength.get(i);
			for (int j = 4; j < 15; ++j) {
				this.setLastCandidate(null);
				if (!seqmap.containsKey(j)) {
					continue;
				}
				final HandGroup tripGroup = (HandGroup) seqmap.get(j);
				final List currentHand = tripGroup.findTiles();
				if (currentHand.size() == 0) {
					continue;
				}
				// A run contained in the current best run, when that best has a full set of single
				// or pair kickers and uses no bomb rank, is not tried again.
				if (peekType == 10 && peekBest.containsAll(currentHand) && peekBestKickers != null && !this.hasBombRank(peekBest)) {
					final int segLen = peekBest.size() / 3;
					if (peekBestKickers.size() == segLen || peekBestKickers.size() == segLen * 2) {
						continue;
					}
				}
				this.markUsed(currentHand, true);
				this.lastGroup = currentHand;
				final int myLen = currentHand.size() / 3;
				HandPlanner subPlanner = null;
				// Same sub-planner rule as in buildPlayOptions; size widens the conflict window by
				// the run's length minus one.
				if (this.hasFollowerConflict(((Card) currentHand.get(0)).getValue(), myLen - 1)) {
					final List handDown = (List) this.handCards.clone();
					handDown.removeAll(currentHand);
					subPlanner = new HandPlanner(handDown, false);
				}
				for (int l = 1; l <= 3; ++l) {
					List kickers = null;
					if (l != 3) {
						if (subPlanner == null) {
							kickers = this.pickKickers(myLen, l == 1);
						} else {
							kickers = subPlanner.pickKickers(myLen, l == 1);
						}
						if (kickers == null) {
							continue;
						}
						this.markUsed(kickers, true);
					}
					this.setLastCandidate(kickers);
					score = this.evaluator.evaluate();
					// A run using a bomb rank loses 20 points.
					if (this.hasBombRank(currentHand)) {
						score -= 20;
					}
					if (score > bestScore) {
						peekBest = currentHand;
						bestScore = score;
						peekBestKickers = kickers;
						peekType = 10;
					} else if (currentHand == peekBest && l == 2 && peekBestKickers != null && peekBestKickers.size() == myLen) {
						final int bestKickerRank = ((Card) peekBestKickers.get(0)).getValue();
						if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
							if (!this.singleGroups.containsKey(bestKickerRank) && (subPlanner == null ? this.pickSingles(myLen) : subPlanner.pickSingles(myLen)) != null) {
								peekBestKickers = kickers;
							}
						} else if (this.nextRoleOneSeen && this.currentSeat == this.landlordSeat) {
							if (!this.singleGroups.containsKey(bestKickerRank) && kickers.containsAll(peekBestKickers)) {
								peekBestKickers = kickers;
							}
						} else if (score + myLen * 5 >= bestScore) {
							final int topKickerRank = this.maxRankOfList(kickers);
							if (topKickerRank > 0 && (topKickerRank < this.maxRankOf(peekBestKickers) || kickers.containsAll(peekBestKickers))) {
								peekBestKickers = kickers;
							}
						}
					}
					if (kickers != null) {
						this.markUsed(kickers, false);
					}
				}
				this.markUsed(currentHand, false);
			}
		}
		// Committed only when finishPlay finds the rest is one play; otherwise peekBest stays as
		// the candidate to beat.
		if (peekType == 10) {
			final List resp = this.finishPlay(peekBest, peekBestKickers);
			if (resp != null) {
				return resp;
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Pair runs in the map's order of lengths, tops 5 to 14. With prevRoleOneSeen a run
		// covering a triple rank is skipped.
		final Iterator pitr = this.pairRunGroupsByLength.values().iterator();
		while (pitr.hasNext()) {
			final Map pairRuns = (Map) pitr.next();
		pairRunLoop:
			for (int topRank = 5; topRank < 15; ++topRank) {
				if (!pairRuns.containsKey(topRank)) {
					continue;
				}
				final HandGroup pairRunGroup = (HandGroup) pairRuns.get(topRank);
				final List pairRun = pairRunGroup.findTiles();
				if (pairRun.size() == 0) {
					continue;
				}
				if (this.prevRoleOneSeen) {
					for (int rank = topRank; rank > topRank - pairRun.size() / 2; --rank) {
						if (this.tripleGroups.containsKey(rank)) {
							continue pairRunLoop;
						}
					}
				}
				this.markUsed(pairRun, true);
				this.lastGroup = pairRun;
				score = this.evaluator.evaluate();
				if (score > bestScore) {
					peekBest = pairRun;
					bestScore = score;
					peekBestKickers = null;
					peekType = 14;
				}
				this.markUsed(pairRun, false);
			}
		}
		if (peekType == 14) {
			final List resp2 = this.finishPlay(peekBest, peekBestKickers);
			if (resp2 != null) {
				return resp2;
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Straights longest first, tops 7 to 14.
		for (int i = 12; i >= 5; --i) {
			final Map seqmap = (Map) this.singleStraightGroupsByLength.get(i);
			for (int k = 7; k < 15; ++k) {
				if (seqmap.containsKey(k)) {
					final HandGroup straightGroup = (HandGroup) seqmap.get(k);
					final List currentHand = straightGroup.findTiles();
					if (currentHand.size() == 0) {
						continue;
					}
					this.markUsed(currentHand, true);
					this.lastGroup = currentHand;
					score = this.evaluator.evaluate();
					if (score > bestScore) {
						peekType = 9;
						peekBest = currentHand;
						bestScore = score;
						peekBestKickers = null;
					}
					this.markUsed(currentHand, false);
				}
			}
		}
		if (peekType == 9) {
			final List resp2 = this.finishPlay(peekBest, peekBestKickers);
			if (resp2 != null) {
				return resp2;
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Triples 3 to 15 with a single kicker (l 1), a pair kicker (l 2), then bare. With the
		// relevant OneSeen flag a single kicker gets +10 and a pair kicker 0; without it both get
		// +5. A bare triple gets -20 while totalSingles is positive and -5 otherwise.
		for (int i = 3; i < 16; ++i) {
			if (this.tripleGroups.containsKey(i)) {
				this.setLastCandidate(null);
				final HandGroup tripGroup = (HandGroup) this.tripleGroups.get(i);
				final List currentHand = tripGroup.findTiles();
				if (currentHand.size() == 0) {
					continue;
				}
				if (peekType == 10 && peekBest.containsAll(currentHand) && peekBestKickers != null && !this.hasBombRank(peekBest)) {
					final int segLen = peekBest.size() / 3;
					if (peekBestKickers.size() == segLen || peekBestKickers.size() == segLen * 2) {
						continue;
					}
				}
				this.markUsed(currentHand, true);
				this.lastGroup = currentHand;
				HandPlanner subPlanner = null;
				// hasConflictAbove looks for three-pair runs and five-card straights that contain
				// this rank.
				if (this.hasConflictAbove(((Card) currentHand.get(0)).getValue())) {
					final List handDown = (List) this.handCards.clone();
					handDown.removeAll(currentHand);
					subPlanner = new HandPlanner(handDown, false);
				}
				for (int l = 1; l < 3; ++l) {
					List kickers = null;
					if (subPlanner == null) {
						kickers = this.pickKickers(1, l == 1);
					} else {
						kickers = subPlanner.pickKickers(1, l == 1);
					}
					this.setLastCandidate(null);
					if (kickers != null) {
						this.markUsed(kickers, true);
						this.setLastCandidate(kickers);
						final boolean doBonus = (this.currentSeat != this.landlordSeat && this.prevRoleOneSeen) || (this.currentSeat == this.landlordSeat && this.nextRoleOneSeen);
						int kickerScore = (doBonus ? ((l == 1) ? 10 : 0) : 5) + this.evaluator.evaluate();
						if (kickerScore > bestScore) {
							peekBest = currentHand;
							bestScore = kickerScore;
							peekBestKickers = kickers;
							peekType = 3;
						} else if (currentHand == peekBest && l == 2 && peekBestKickers != null && peekBestKickers.size() == 1) {
							final int bestKickerRank = ((Card) peekBestKickers.get(0)).getValue();
							if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
								if (!this.singleGroups.containsKey(bestKickerRank)) {
									if (subPlanner == null) {
										peekBestKickers = this.pickSingles(1);
									} else {
										peekBestKickers = subPlanner.pickSingles(1);
									}
									if (peekBestKickers == null || !this.singleGroups.containsKey(((Card) peekBestKickers.get(0)).getValue())) {
										peekBestKickers = kickers;
									}
								}
							} else if (this.nextRoleOneSeen && this.currentSeat == this.landlordSeat) {
								if (!this.singleGroups.containsKey(bestKickerRank) && kickers.containsAll(peekBestKickers)) {
									peekBestKickers = kickers;
								}
							} else {
								kickerScore += 5;
								if (kickerScore >= bestScore) {
									final int topKickerRank = this.maxRankOfList(kickers);
									if (topKickerRank > 0 && (topKickerRank < bestKickerRank || (kickers.containsAll(peekBestKickers) && this.pairGroups.containsKey(bestKickerRank)))) {
										peekBestKickers = kickers;
									}
								}
							}
						}
						this.markUsed(kickers, false);
					}
				}
				this.setLastCandidate(null);
				score = (totalSingles > 0 ? -20 : -5) + this.evaluator.evaluate();
				if (score > bestScore) {
					peekBest = currentHand;
					bestScore = score;
					peekBestKickers = null;
					peekType = 3;
				}
				this.markUsed(currentHand, false);
			}
		}
		if (peekType == 3) {
			final List resp2 = this.finishPlay(peekBest, peekBestKickers);
			if (resp2 != null) {
				return resp2;
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Low pairs 3 to 11. The adjustment is -40 when the relevant TwoSeen flag is set
		// (prevRoleTwoSeen for a non-landlord, nextRoleTwoSeen for the landlord); otherwise it is
		// 4 - i, or 7 - i when a pair of 13, 14 or 15 is held. Example: a pair of 5s with no high
		// pair gets -1, and a non-landlord with prevRoleOneSeen adds 20.
		for (int i = 3; i < 12; ++i) {
			if (this.pairGroups.containsKey(i)) {
				final HandGroup pairGrp = (HandGroup) this.pairGroups.get(i);
				final List pRes = pairGrp.findTiles();
				if (pRes.size() == 0) {
					continue;
				}
				this.markUsed(pRes, true);
				this.lastGroup = pRes;
				int adjustment = -40;
				if ((this.currentSeat == this.landlordSeat || !this.prevRoleTwoSeen) && (this.currentSeat != this.landlordSeat || !this.nextRoleTwoSeen)) {
					if (!this.pairGroups.containsKey(13) && !this.pairGroups.containsKey(14) && !this.pairGroups.containsKey(15)) {
						adjustment = 4 - i;
					}
					else {
						adjustment = 7 - i;
					}
				}
				score = adjustment + this.evaluator.evaluate();
				if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
					score += 20;
				}
				// The first pair is taken outright when no earlier stage scored; peekType is left
				// as it was.
				if (bestScore == this.INVALID_SCORE) {
					bestScore = score;
					peekBest = pRes;
				} else if (score > bestScore) {
					// keep a lower triple already chosen
					if (peekBest.size() == 3 && ((Card) peekBest.get(0)).getValue() < ((Card) pRes.get(0)).getValue() && ((Card) peekBest.get(0)).getValue() == ((Card) peekBest.get(1)).getValue() && ((Card) peekBest.get(1)).getValue() == ((Card) peekBest.get(2)).getValue()) {
						bestScore = score;
					} else {
						bestScore = score;
						peekBest = pRes;
						peekBestKickers = null;
						peekType = 2;
					}
				}
				this.markUsed(pRes, false);
			}
		}

		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Only the lowest single 3 to 14 is tried, because the loop ends after it. It scores -40
		// with the relevant OneSeen flag, 8 when 15, 16 or 17 is held as a single, 12 - i with one
		// to three spare singles, and -20 otherwise; a single 6 with two spare singles gets 6.
		for (int i = 3; i < 15; ++i) {
			if (this.singleGroups.containsKey(i)) {
				final HandGroup singleSet = (HandGroup) this.singleGroups.get(i);
				final List singleLead = singleSet.findTiles();
				if (singleLead.size() == 0) {
					continue;
				}
				this.markUsed(singleLead, true);
				this.lastGroup = singleLead;
				if ((this.currentSeat != this.landlordSeat && this.prevRoleOneSeen) || (this.currentSeat == this.landlordSeat && this.nextRoleOneSeen)) {
					score = -40;
				}
				else if (this.currentSeat != this.landlordSeat && this.nextRoleOneSeen && !this.prevRoleOneSeen) {
					// With only nextRoleOneSeen set, a non-landlord leads once a card of the
					// lowest non-bomb rank 3 to 12 held, as a probe.
					if (this.canLeadSingle && !this.singleProbeLed) {
						for (int rank = 3; rank < 13; ++rank) {
							if (this.rankGroups.containsKey(rank) && ((TileSet) this.rankGroups.get(rank)).size() >= 1) {
								if (!this.rankGroups.containsKey(rank) || !this.bombGroups.containsKey(rank)) {
									final TileSet currentSingleSet = (TileSet) this.rankGroups.get(rank);
									if (currentSingleSet.getTiles() != null && currentSingleSet.getTiles().size() > 0) {
										this.singleProbeLed = true;
										this.lastHandType = 1;
										return currentSingleSet.lastTiles(1);
									}
								}
							}
						}
					}
				}
				else {
					if (this.singleGroups.containsKey(16) || this.singleGroups.containsKey(17) || this.singleGroups.containsKey(15)) {
						score = 8;
					}
					else if (numSingles >= 1 && numSingles <= 3) {
						score = 12 - i;
					}
					else {
						score = -20;
					}
				}
				score += this.evaluator.evaluate();
				if (score > bestScore) {
					boolean skip = false;
					// A single that the chosen triple or triple run already takes as a kicker does
					// not replace it, though the score bar still rises. For a triple run above the
					// single, spare is the run length minus one, less the single or pair ranks
					// strictly between; the kicker choice stands only while spare stays 0 or more.
					// A 9-10 run with kicker 4 and one single at 6 gives 1 - 1 = 0.
					if ((peekType == 3 || (peekType == 10 && !this.hasBombRank(peekBest))) && peekBestKickers != null && peekBestKickers.containsAll(singleLead)) {
						skip = true;
					}
					if (skip && ((Card) peekBest.get(0)).getValue() > ((Card) singleLead.get(0)).getValue()) {
						int spare = peekBest.size() / 3 - 1;
						final int currentRank = ((Card) peekBest.get(0)).getValue();
						for (int rank = ((Card) singleLead.get(0)).getValue() + 1; rank < currentRank; ++rank) {
							if (this.singleGroups.containsKey(rank) || this.pairGroups.containsKey(rank)) {
								spare--;
							}
						}
						skip = spare >= 0;
					}
					if (skip) {
						bestScore = score;
					} else {
						bestScore = score;
						peekBest = singleLead;
						peekBestKickers = null;
					}
				}
				this.markUsed(singleLead, false);
				break;
			}
		}

		this.clearUsedFlags();
		this.setLastCandidate(null);
		// High pairs 12 to 15: adjustment 0, or -30 with the relevant TwoSeen flag, and +20 for a
		// non-landlord with prevRoleOneSeen.
		for (int i = 12; i < 16; ++i) {
			if (this.pairGroups.containsKey(i)) {
				final HandGroup pairGrp2 = (HandGroup) this.pairGroups.get(i);
				final List pRes2 = pairGrp2.findTiles();
				if (pRes2.size() == 0) {
					continue;
				}
				this.markUsed(pRes2, true);
				this.lastGroup = pRes2;
				int adjustment = -30;
				if ((this.currentSeat == this.landlordSeat || !this.prevRoleTwoSeen) && (this.currentSeat != this.landlordSeat || !this.nextRoleTwoSeen)) {
					adjustment = 0;
				}
				score = adjustment + this.evaluator.evaluate();
				if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
					score += 20;
				}
				if (score > bestScore) {
					bestScore = score;
					peekBest = pRes2;
					peekBestKickers = null;
				}
				this.markUsed(pRes2, false);
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);

		// High singles 15 to 17 score -30 with the relevant OneSeen flag and -10 otherwise, since
		// the rank being scored is itself one of 15, 16 or 17. The first is taken outright when
		// nothing scored yet.
		for (int i = 15; i < 18; ++i) {
			if (this.singleGroups.containsKey(i)) {
				final HandGroup singleSet = (HandGroup) this.singleGroups.get(i);
				final List singleLead = singleSet.findTiles();
				if (singleLead.size() == 0) {
					continue;
				}
				this.markUsed(singleLead, true);
				this.lastGroup = singleLead;
				if ((this.currentSeat != this.landlordSeat && this.prevRoleOneSeen) || (this.currentSeat == this.landlordSeat && this.nextRoleOneSeen)) {
					score = -30;
				}
				else if (this.currentSeat != this.landlordSeat && this.nextRoleOneSeen && !this.prevRoleOneSeen) {
					if (this.canLeadSingle && !this.singleProbeLed) {
						for (int rank = 3; rank < 13; ++rank) {
							if (this.rankGroups.containsKey(rank) && ((TileSet) this.rankGroups.get(rank)).size() >= 1) {
								if (!this.rankGroups.containsKey(rank) || !this.bombGroups.containsKey(rank)) {
									final TileSet currentSingleSet = (TileSet) this.rankGroups.get(rank);
									if (currentSingleSet.getTiles() != null && currentSingleSet.getTiles().size() > 0) {
										this.singleProbeLed = true;
										return currentSingleSet.lastTiles(1);
									}
								}
							}
						}
					}
				}
				else if (this.singleGroups.containsKey(16) || this.singleGroups.containsKey(17) || this.singleGroups.containsKey(15)) {
					score = -10;
				}
				else {
					score = -5;
				}
				score += this.evaluator.evaluate();
				if (bestScore == this.INVALID_SCORE) {
					bestScore = score;
					peekBest = singleLead;
					peekBestKickers = null;
				}
				else if (score > bestScore) {
					// A 15 does not replace a 15 already chosen.
					boolean candTwo = ((Card) singleLead.get(0)).getValue() == 15;
					boolean peekTwo = ((Card) peekBest.get(0)).getValue() == 15;
					if (!candTwo || !peekTwo) {
						bestScore = score;
						peekBest = singleLead;
						peekBestKickers = null;
					}
				}
				this.markUsed(singleLead, false);
			}
		}
		this.clearUsedFlags();
		this.setLastCandidate(null);
		// Bombs get -60 when the hand has more than ten cards, when a Seen flag conflicts with the
		// current best's type, or when totalSingles is not negative; otherwise -50.
		for (int i = 3; i < 18; ++i) {
			if (this.bombGroups.containsKey(i)) {
				final HandGroup bombGrp = (HandGroup) this.bombGroups.get(i);
				final List bRes = bombGrp.findTiles();
				if (bRes.size() == 0) {
					continue;
				}
				this.markUsed(bRes, true);
				this.lastGroup = bRes;
				int adjustment = -50;
				if (this.cardCount > 10 || (peekBest != null && this.currentSeat != this.landlordSeat && this.prevRoleTwoSeen && CardRules.typeOf(peekBest) != 2) || (peekBest != null && this.currentSeat == this.landlordSeat && this.nextRoleTwoSeen && CardRules.typeOf(peekBest) != 2) || (peekBest != null && this.currentSeat != this.landlordSeat && this.prevRoleOneSeen && CardRules.typeOf(peekBest) != 1) || (peekBest != null && this.currentSeat == this.landlordSeat && this.nextRoleOneSeen && CardRules.typeOf(peekBest) != 1) || totalSingles >= 0) {
					adjustment = -60;
				}
				score = adjustment + this.evaluator.evaluate();
				if (score > bestScore) {
					bestScore = score;
					peekBest = bRes;
					peekBestKickers = null;
				}
				this.markUsed(bRes, false);
			}
		}
		this.clearUsedFlags();
		// Four-with-kickers for ranks 3 to 15, with two single or two pair kickers. They score 0
		// with the relevant OneSeen flag and -60 otherwise, and the same kicker-swap rules as the
		// triple runs apply with 10 more points of slack.
		for (int i = 3; i < 16; ++i) {
			if (this.quadKickerGroups.containsKey(i)) {
				this.setLastCandidate(null);
				final HandGroup quadKickerGrp = (HandGroup) this.quadKickerGroups.get(i);
				final List qkRes = quadKickerGrp.findTiles();
				if (qkRes.size() == 0) {
					continue;
				}
				this.markUsed(qkRes, true);
				this.lastGroup = qkRes;
				HandPlanner subPlanner = null;
				if (this.hasConflictAbove(((Card) qkRes.get(0)).getValue())) {
					final List handDown = (List) this.handCards.clone();
					handDown.removeAll(qkRes);
					subPlanner = new HandPlanner(handDown, false);
				}
				for (int l = 1; l < 3; ++l) {
					List kickers = null;
					if (subPlanner == null) {
						kickers = this.pickKickers(2, l == 1);
					} else {
						kickers = subPlanner.pickKickers(2, l == 1);
					}
					if (kickers != null) {
						this.markUsed(kickers, true);
						this.setLastCandidate(kickers);
						final boolean doBonus = (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) || (this.nextRoleOneSeen && this.currentSeat == this.landlordSeat);
						int kickerScore = (doBonus ? 0 : -60) + this.evaluator.evaluate();
						if (kickerScore > bestScore) {
							peekBest = qkRes;
							bestScore = kickerScore;
							peekBestKickers = kickers;
							peekType = 15;
						} else if (qkRes == peekBest) {
							kickerScore += 10;
							if (kickerScore >= bestScore && l == 2 && peekBestKickers != null && peekBestKickers.size() == 2) {
								final int bestKickerRank = ((Card) peekBestKickers.get(0)).getValue();
								if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
									if (!this.singleGroups.containsKey(bestKickerRank) && (subPlanner == null ? this.pickSingles(2) : subPlanner.pickSingles(2)) != null) {
										peekBestKickers = kickers;
									}
								} else if (this.nextRoleOneSeen && this.currentSeat == this.landlordSeat) {
									if (!this.singleGroups.containsKey(bestKickerRank) && kickers.containsAll(peekBestKickers)) {
										peekBestKickers = kickers;
									}
								} else if (kickerScore >= bestScore) {
									final int topKickerRank = this.maxRankOfList(kickers);
									if (topKickerRank > 0 && (topKickerRank < this.maxRankOf(peekBestKickers) || kickers.containsAll(peekBestKickers))) {
										peekBestKickers = kickers;
									}
								}
							}
						}
						this.markUsed(kickers, false);
					}
				}
				this.setLastCandidate(null);
				this.markUsed(qkRes, false);
			}
		}
		if (peekType == 15) {
			final List qkr = this.finishPlay(peekBest, peekBestKickers);
			if (qkr != null) {
				return qkr;
			}
		}
		this.clearUsedFlags();
		// With the relevant OneSeen flag, a single lead becomes the highest single held, searched
		// from 17 down.
		if (peekBest != null && peekBest.size() > 0 && this.currentSeat != this.landlordSeat && this.prevRoleOneSeen && CardRules.typeOf(peekBest) == 1) {
			for (int i = 17; i > 2; --i) {
				if (this.singleGroups.containsKey(i)) {
					peekBest = ((HandGroup) this.singleGroups.get(i)).findTiles();
					break;
				}
			}
		}
		if (peekBest != null && this.currentSeat == this.landlordSeat && this.nextRoleOneSeen && CardRules.typeOf(peekBest) == 1) {
			for (int i = 17; i > 2; --i) {
				if (this.singleGroups.containsKey(i)) {
					peekBest = ((HandGroup) this.singleGroups.get(i)).findTiles();
					break;
				}
			}
		}
		// With the relevant TwoSeen flag, a pair lead is replaced by one card of the lowest held
		// rank.
		if (peekBest != null && this.currentSeat == this.landlordSeat && this.nextRoleTwoSeen && CardRules.typeOf(peekBest) == 2) {
			for (int i = 15; i > 2; --i) {
				if (this.pairGroups.containsKey(i)) {
					((HandGroup) this.pairGroups.get(i)).findTiles();
				}
			}
			for (int i = 3; i < 18; ++i) {
				if (this.rankGroups.containsKey(i)) {
					final TileSet lowestSet = (TileSet) this.rankGroups.get(i);
					if (lowestSet.getTiles().size() > 0) {
						this.lastHandType = 1;
						return lowestSet.lastTiles(1);
					}
				}
			}
		}
		if (peekBest != null && this.currentSeat != this.landlordSeat && this.prevRoleTwoSeen && CardRules.typeOf(peekBest) == 2) {
			for (int i = 3; i < 18; ++i) {
				if (this.rankGroups.containsKey(i)) {
					final TileSet lowestSet = (TileSet) this.rankGroups.get(i);
					if (lowestSet.getTiles().size() > 0) {
						this.lastHandType = 1;
						return lowestSet.lastTiles(1);
					}
				}
			}
		}
		// A lead that starts with three cards of one rank gets its kickers appended here, because
		// the stages keep them apart while scoring.
		if (peekBestKickers != null && peekBestKickers.size() > 0 && peekBest != null && peekBest.size() >= 3 && ((Card) peekBest.get(0)).getValue() == ((Card) peekBest.get(1)).getValue() && ((Card) peekBest.get(0)).getValue() == ((Card) peekBest.get(2)).getValue()) {
			peekBest.addAll(peekBestKickers);
		}
		return peekBest;
	}

	public Map getRankGroups() {
		return this.rankGroups;
	}

	public Map getSingleGroups() {
		return this.singleGroups;
	}

	public Map getTripleGroups() {
		return this.tripleGroups;
	}

	/**
	 * Returns the straight map keyed by length, 5 to 12.
	 */
	public Map getStraightGroups() {
		return this.singleStraightGroupsByLength;
	}

	public Map getQuadKickerGroups() {
		return this.quadKickerGroups;
	}

	/**
	 * Counts single groups below limitRank, starting at -1 when 15 is counted as a single but also
	 * held as a pair or more. It then subtracts one per triple and two per four-with-kickers
	 * group. Example: limitRank 12, singles 3, 7 and 11, one triple and no four-card ranks give 3
	 * - 1 = 2.
	 */
	public int countRemaining(final int limitRank) {
		int rank = limitRank - 1;
		int singles;
		if (rank >= 15 && this.singleGroups.containsKey(15) && this.hasTwoInPlay()) {
			singles = -1;
		} else {
			singles = 0;
		}
		for (; rank > 2; --rank) {
			if (this.singleGroups.containsKey(rank)) {
				++singles;
			}
		}
		return singles - (this.tripleGroups.size() + this.quadKickerGroups.size() * 2);
	}

	/**
	 * Lists answers to currentPlay, or lead options when it is null or empty. It takes the groups
	 * above the play's first-card rank from the map for its type and adds kickers. For singles and
	 * pairs it then adds cards cut from larger sets, moves triple options that break a two-triple
	 * run to the end, and appends bombs and bomb pieces.
	 */
	public List suggestPlays(final List currentPlay) {
		if (currentPlay == null || currentPlay.size() == 0) {
			return this.buildPlayOptions();
		}
		final List retVal = new ArrayList();
		this.clearUsedFlags();
		Map group = null;
		int kickerSize = 0;
		boolean kickerIsSingle = true;
		final int comboType = CardRules.typeOf(currentPlay);
		final int comboRank = ((Card) currentPlay.get(0)).getValue();
		// A hand smaller than the play gets no grouped answers, only the additions further down.
		if (this.cardCount >= currentPlay.size()) {
			switch (comboType) {
			case 3: {
				group = this.tripleGroups;
				break;
			}
			case 4: {
				group = this.tripleGroups;
				kickerSize = 1;
				break;
			}
			case 5: {
				group = this.tripleGroups;
				kickerSize = 1;
				kickerIsSingle = false;
				break;
			}
			case 1: {
				group = this.singleGroups;
				break;
			}
			case 2: {
				group = this.pairGroups;
				break;
			}
			case 6: {
				group = this.bombGroups;
				break;
			}
			case 10: {
				group = (Map) this.tripleRunGroupsByLength.get(currentPlay.size() / 3);
				break;
			}
			case 11: {
				group = (Map) this.tripleRunGroupsByLength.get(currentPlay.size() / 4);
				kickerSize = currentPlay.size() / 4;
				break;
			}
			case 12: {
				group = (Map) this.tripleRunGroupsByLength.get(currentPlay.size() / 5);
				kickerSize = currentPlay.size() / 5;
				kickerIsSingle = false;
				break;
			}
			case 9: {
				group = (Map) this.singleStraightGroupsByLength.get(currentPlay.size());
				break;
			}
			case 14: {
				group = (Map) this.pairRunGroupsByLength.get(currentPlay.size() / 2);
				break;
			}
			case 7: {
				group = this.quadKickerGroups;
				kickerSize = 2;
				break;
			}
			case 8: {
				group = this.quadKickerGroups;
				kickerSize = 2;
				kickerIsSingle = false;
				break;
			}
			case 13: {
				group = this.bombGroups;
				break;
			}
			}
		}
		if (group != null) {
			for (int i = comboRank + 1; i < 18; ++i) {
				if (group.containsKey(i)) {
					final List option = new ArrayList();
					final HandGroup candidateGroup = (HandGroup) group.get(i);
					if (candidateGroup.getValue() <= comboRank) {
						continue;
					}
					final List mainTiles = candidateGroup.findTiles();
					if (mainTiles.size() == 0) {
						continue;
					}
					this.markUsed(mainTiles, true);
					if (kickerSize > 0) {
						HandPlanner subPlanner = null;
						// For four-with-kickers the conflict window is not widened; for triple
						// runs it grows by run length minus one.
						if (this.hasFollowerConflict(i, (comboType != 7 && comboType != 8) ? (kickerSize - 1) : 0)) {
							final List handDown = (List) this.handCards.clone();
							handDown.removeAll(mainTiles);
							subPlanner = new HandPlanner(handDown, false);
						}
						final List kickers = (subPlanner == null) ? this.pickKickers(kickerSize, kickerIsSingle) : subPlanner.pickKickers(kickerSize, kickerIsSingle);
						if (kickers == null) {
							this.markUsed(mainTiles, false);
							continue;
						}
						option.addAll(mainTiles);
						option.addAll(kickers);
					} else {
						option.addAll(mainTiles);
					}
					retVal.add(option);
					this.markUsed(option, false);
				}
			}
		}
		if (comboType == 1 || comboType == 2) {
			HandPlanner.markedKeys.clear();
			// Ranks already answered are recorded, so each rank from above the play to 15 adds at
			// most one cut; ranks of four are left to the bomb code. Example: answering a single 8
			// while holding a pair of 10s adds one 10.
			for (int i = 0; i < retVal.size(); ++i) {
				HandPlanner.markedKeys.put(((Card) ((List) retVal.get(i)).get(0)).getValue(), Boolean.TRUE);
			}
			for (int i = comboRank + 1; i < 16; ++i) {
				if (!HandPlanner.markedKeys.containsKey(i) && this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= currentPlay.size() && ((TileSet) this.rankGroups.get(i)).size() < 4) {
					retVal.add(((TileSet) this.rankGroups.get(i)).lastTiles(currentPlay.size()));
					HandPlanner.markedKeys.put(i, Boolean.TRUE);
				}
			}
		}
		if ((comboType == 4 || comboType == 5 || comboType == 3) && this.tripleRun2.size() > 0) {
			// move options that would break a two-triple sequence to the end
			int moved = 0;
			// The bound shrinks by moved so options already sent to the end are not revisited, and
			// j steps back to recheck the slot the removal shifted.
			for (int j = 0; j < retVal.size() - moved; ++j) {
				final int optionRank = ((Card) ((List) retVal.get(j)).get(0)).getValue();
				if (this.tripleRun2.containsKey(optionRank) || this.tripleRun2.containsKey(optionRank + 1)) {
					retVal.add(retVal.remove(j));
					++moved;
					--j;
				}
			}
		}
		this.clearUsedFlags();
		// Bombs are added unless the play was answered from bombGroups itself. Each bomb above the
		// play's rank with more than two cards also gives a piece fitting the play type, so the
		// two-card 16 and 17 group gives none. Triple-with-kicker pieces are added only when a
		// kicker of the right size is found.
		if (group != this.bombGroups) {
			for (int i = 3; i < 18; ++i) {
				if (this.bombGroups.containsKey(i)) {
					final HandGroup bombGroup = (HandGroup) this.bombGroups.get(i);
					final List bombTiles = bombGroup.findTiles();
					if (bombTiles.size() > 0) {
						retVal.add(bombTiles);
					}
					if (i > comboRank && bombTiles.size() > 2) {
						List splitKickers = null;
						List quadTilesSubList;
						switch (comboType) {
						case 1: {
							quadTilesSubList = new ArrayList();
							quadTilesSubList.add(bombTiles.get(0));
							retVal.add(quadTilesSubList);
							break;
						}
						case 2: {
							quadTilesSubList = new ArrayList();
							quadTilesSubList.add(bombTiles.get(0));
							quadTilesSubList.add(bombTiles.get(1));
							retVal.add(quadTilesSubList);
							break;
						}
						case 3: {
							quadTilesSubList = (List) ((ArrayList) bombTiles).clone();
							quadTilesSubList.remove(quadTilesSubList.size() - 1);
							retVal.add(quadTilesSubList);
							break;
						}
						case 4: {
							splitKickers = this.pickKickers(1, true);
							if (splitKickers != null && splitKickers.size() == 1) {
								quadTilesSubList = (List) ((ArrayList) bombTiles).clone();
								quadTilesSubList.remove(quadTilesSubList.size() - 1);
								quadTilesSubList.addAll(splitKickers);
								retVal.add(quadTilesSubList);
							}
							break;
						}
						case 5: {
							splitKickers = this.pickKickers(1, false);
							if (splitKickers != null && splitKickers.size() == 2) {
								quadTilesSubList = (List) ((ArrayList) bombTiles).clone();
								quadTilesSubList.remove(quadTilesSubList.size() - 1);
								quadTilesSubList.addAll(splitKickers);
								retVal.add(quadTilesSubList);
							}
							break;
						}
						}
					}
				}
			}
		}
		// Single and pair plays also get cards cut from four-card ranks above the play, and a
		// single also gets the 16 and the 17 on their own when both are held.
		if (comboType == 1 || comboType == 2) {
			for (int i = comboRank + 1; i < 16; ++i) {
				if (this.quadKickerGroups.containsKey(i)) {
					retVal.add(((TileSet) this.rankGroups.get(i)).lastTiles(currentPlay.size()));
				}
			}
			if (this.bombGroups.containsKey(17) && comboType == 1) {
				retVal.add(((TileSet) this.rankGroups.get(16)).lastTiles(1));
				retVal.add(((TileSet) this.rankGroups.get(17)).lastTiles(1));
			}
		}
		return retVal;
	}

	public Map getBombGroups() {
		return this.bombGroups;
	}

	/**
	 * singleGroups always lists a held 15, so callers use this to avoid counting it as a single
	 * twice.
	 */
	public boolean hasTwoInPlay() {
		return this.pairGroups.containsKey(15) || this.tripleGroups.containsKey(15) || this.bombGroups.containsKey(15);
	}

	/**
	 * Keys are top ranks, so with size 0 a three-pair run topped from rank to rank + 2 and a
	 * five-card straight topped from rank to rank + 4 both contain rank. size widens the window by
	 * that much on each side. Example: rank 7 with size 1 checks pair-run tops 6 to 10 and
	 * straight tops 6 to 12.
	 */
	public boolean hasFollowerConflict(final int rank, final int size) {
		for (int i = rank - size; i < rank + 3 + size; ++i) {
			if (this.pairRun3.containsKey(i)) {
				return true;
			}
		}
		for (int i = rank - size; i < rank + 5 + size; ++i) {
			if (this.singleStraight5.containsKey(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the straight half of hasConflictAbove.
	 */
	public boolean hasStraightConflict(final int rank) {
		for (int i = rank; i < rank + 5; ++i) {
			if (this.singleStraight5.containsKey(i)) {
				return true;
			}
		}
		return false;
	}

	public boolean isRestarted() {
		return this.restarted;
	}

	/**
	 * True when no rank from max down to min has at least copies unseen; a rank maps to
	 * rankCounts[rank - 3].
	 */
	public boolean noneAtLeast(final int min, final int copies, final int max) {
		for (int i = max; i >= min; --i) {
			if (this.rankCounts[i - 3] >= copies) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Walks the unseen counts from 14 down to startRank - minRun and returns false once more than
	 * minRun consecutive ranks each have at least copies unseen. Example: copies 1 and minRun 5
	 * fail on six consecutive unseen ranks. startRank - minRun must be 3 or more to stay inside
	 * the array.
	 */
	public boolean noLongRun(final int startRank, final int copies, final int minRun) {
		int runLength = 0;
		for (int i = 14; i >= startRank - minRun; --i) {
			if (this.rankCounts[i - 3] >= copies) {
				++runLength;
				if (runLength > minRun) {
					return false;
				}
			} else {
				runLength = 0;
			}
		}
		return true;
	}

	/**
	 * 17 always passes. Otherwise it fails while 16 and 17 each have exactly one unseen card, or
	 * while any higher rank has all four unseen. The scan starts at index rank - 2, which is rank
	 * + 1, and stops two indices short of the array end, leaving 16 and 17 out of the four-count
	 * test.
	 */
	public boolean isSafeLead(final int rank) {
		if (rank == 17) {
			return true;
		}
		if (this.rankCounts[14] == 1 && this.rankCounts[13] == 1) {
			return false;
		}
		for (int i = rank - 2; i < this.rankCounts.length - 2; ++i) {
			if (this.rankCounts[i] == 4) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when no unseen card has a rank from 3 up to rank inclusive; rank 5 checks indices 0 to
	 * 2.
	 */
	public boolean noneBelow(final int rank) {
		for (int i = 0; i <= rank - 3; ++i) {
			if (this.rankCounts[i] >= 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same windows as hasFollowerConflict with size 0: three-pair runs topped from rank to rank +
	 * 2 and five-card straights topped from rank to rank + 4, all of which contain rank.
	 */
	public boolean hasConflictAbove(final int rank) {
		for (int i = rank; i < rank + 3; ++i) {
			if (this.pairRun3.containsKey(i)) {
				return true;
			}
		}
		for (int i = rank; i < rank + 5; ++i) {
			if (this.singleStraight5.containsKey(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Seat after currentSeat, wrapping 3 to 1.
	 */
	public int nextRoleTurn() {
		if (this.currentSeat < 3) {
			return this.currentSeat + 1;
		}
		return 1;
	}

	public void setLandlordSeat(final int landlordSeat) {
		this.landlordSeat = landlordSeat;
	}

	public void setCurrentSeat(final int currentSeat) {
		this.currentSeat = currentSeat;
	}

	/**
	 * Removes each card from its rank set, drops ranks that become empty, then regroups. A card
	 * whose rank is not held is skipped, but cardCount still drops by the full list size, and
	 * handCards is not changed here.
	 */
	public void removePlayed(final List currentSelectedList) {
		final Iterator itr = currentSelectedList.iterator();
		while (itr.hasNext()) {
			final Card card = (Card) itr.next();
			final TileSet grp = (TileSet) this.rankGroups.get(card.getValue());
			if (grp == null) {
				continue;
			}
			grp.getTiles().remove(card);
			if (grp.getTiles().size() == 0) {
				this.rankGroups.remove(Integer.valueOf(card.getValue()));
			}
		}
		this.rebuildGroups();
		this.cardCount -= currentSelectedList.size();
	}

	public void setLastGroup(final List lastGroup) {
		this.lastGroup = lastGroup;
	}

	public void setLastCandidate(final List lastCandidate) {
		this.lastCandidate = lastCandidate;
	}

	/**
	 * Plays by this seat are skipped because the constructor already took the own hand out of
	 * rankCounts; other seats' cards lower the unseen counts and then the maxima.
	 */
	public void updateRanks(final int seat, final List cards) {
		if (seat != this.currentSeat) {
			final Iterator itr = cards.iterator();
			while (itr.hasNext()) {
				final Card card = (Card) itr.next();
				--this.rankCounts[card.getValue() - 3];
			}
			this.updateMaxRanks();
		}
	}

	public void setCardCount(final int cardCount) {
		this.cardCount = cardCount;
	}

	public void setPreviousSeat(final int previousSeat) {
		this.previousSeat = previousSeat;
	}

	public void setPrevRole(final int prevRole) {
		this.prevRole = prevRole;
	}

	public void setNextRole(final int nextRole) {
		this.nextRole = nextRole;
	}

	/**
	 * For single kickers it takes true singles 3 to 14 first, then cards broken from pairs, then
	 * any rank not yet drawn from except four-card ranks and a held 16 and 17 pair. Each card is
	 * marked used while picking so lastUnusedTile does not return it twice. All picked cards are
	 * unmarked before returning, so callers mark them themselves. Returns null when not enough
	 * cards are found.
	 */
	public List pickKickers(int needed, final boolean kickerIsSingle) {
		final List cards = new ArrayList();
		if (kickerIsSingle) {
			// Ranks 3 to 14 only, so rank 15 and the 16 and 17 singles are not taken as true
			// singles here.
			for (int i = 3; i < 15; ++i) {
				if (this.singleGroups.containsKey(i)) {
					final HandGroup singles = (HandGroup) this.singleGroups.get(i);
					final List tiles = singles.findTiles();
					if (tiles.size() != 0) {
						cards.add(tiles.get(0));
						((Card) tiles.get(0)).setUsed(true);
						--needed;
						if (needed <= 0) {
							this.markUsed(cards, false);
							return cards;
						}
					}
				}
			}
			// Breaks pairs from the lowest rank up, one unmarked card at a time.
			for (int i = 3; i < 15; ++i) {
				if (this.pairGroups.containsKey(i)) {
					int j = 0;
					while (true) {
						if (j >= 2) {
							// Taking a whole pair can overshoot by one. For example, with two
							// kickers needed and one true single found, a pair adds two and needed
							// reaches -1. The list is then sorted with Card.VALUE_ORDER and its first
							// card dropped.
							if (needed <= 0) {
								this.markUsed(cards, false);
								if (needed < 0) {
									Collections.sort(cards, Card.VALUE_ORDER);
									cards.remove(0);
								}
								return cards;
							}
							break;
						}
						final HandGroup pairGroup = (HandGroup) this.pairGroups.get(i);
						final TileSet pair = (TileSet) pairGroup.getSets().get(0);
						final Card pairOne = pair.lastUnusedTile();
						if (pairOne == null) {
							break;
						}
						cards.add(pairOne);
						pairOne.setUsed(true);
						--needed;
						++j;
					}
				}
			}
			// Last pass: any rank 3 to 17 with no card marked yet. It skips four-card ranks and
			// skips 16 or 17 when both are held, and it may take two cards from one rank.
			for (int i = 3; i < 18; ++i) {
				if (this.rankGroups.containsKey(i) && (i != 16 || !this.rankGroups.containsKey(i) || !this.rankGroups.containsKey(17)) && (i != 17 || !this.rankGroups.containsKey(i) || !this.rankGroups.containsKey(16))) {
					final TileSet currentSingleSet = (TileSet) this.rankGroups.get(i);
					if (currentSingleSet.size() != 4 && currentSingleSet.countUnused() == currentSingleSet.size()) {
						final Card firstCard = currentSingleSet.lastUnusedTile();
						if (firstCard != null) {
							cards.add(firstCard);
							firstCard.setUsed(true);
							// afterFirst checks whether one card was enough before a second card
							// is drawn.
							final int afterFirst = needed - 1;
							if (afterFirst == 0) {
								this.markUsed(cards, false);
								return cards;
							}
							final Card secondCard = currentSingleSet.lastUnusedTile();
							if (secondCard != null) {
								cards.add(secondCard);
								secondCard.setUsed(true);
								needed -= 2;
								if (needed == 0) {
									this.markUsed(cards, false);
									return cards;
								}
							} else {
								needed = afterFirst;
							}
						}
					}
				}
			}
		} else {
			// Pair kickers come first from pair groups 3 to 15.
			for (int i = 3; i < 16; ++i) {
				if (this.pairGroups.containsKey(i)) {
					final HandGroup pairs = (HandGroup) this.pairGroups.get(i);
					final List pairCards = pairs.findTiles();
					if (pairCards.size() != 0) {
						cards.addAll(pairCards);
						((Card) pairCards.get(0)).setUsed(true);
						((Card) pairCards.get(1)).setUsed(true);
						--needed;
						if (needed == 0) {
							this.markUsed(cards, false);
							return cards;
						}
					}
				}
			}
			// Then two unmarked cards from any rank 3 to 15 whose unmarked count is not four,
			// which can take two cards of a triple.
			for (int i = 3; i < 16; ++i) {
				if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).countUnused() != 4) {
					List lastTiles = ((TileSet) this.rankGroups.get(i)).lastUnusedTiles(2);
					if (lastTiles.size() == 2) {
						cards.addAll(lastTiles);
						--needed;
						if (needed == 0) {
							this.markUsed(cards, false);
							return cards;
						}
					}
				}
			}
		}
		this.markUsed(cards, false);
		return null;
	}

	public Map getPairGroups() {
		return this.pairGroups;
	}

	/**
	 * Returns the pair-run map keyed by run length, 3 to 10.
	 */
	public Map getSequenceGroups() {
		return this.pairRunGroupsByLength;
	}

	/**
	 * Returns the triple-run map keyed by run length, 1 to 6, where length 1 is tripleGroups.
	 */
	public Map getPlaneGroups() {
		return this.tripleRunGroupsByLength;
	}

	public List getLastGroup() {
		return this.lastGroup;
	}

	public List getLastCandidate() {
		return this.lastCandidate;
	}

	/**
	 * Answers bestPlay of type playType, or leads when bestPlay is empty; returning null passes.
	 */
	public List choosePlay(final int playType, final List bestPlay) {
		// Type 13 is answered from bombGroups elsewhere, but here such a play is always passed.
		if (playType == 13 && bestPlay != null) {
			return null;
		}
		// When nextRole is 1 and both this seat and the next are not the landlord, the highest
		// bomb that isSafeLead allows is played if another card in the hand has no unseen card at
		// or below its rank, and when answering a bomb only if it is higher. When leading and no
		// bomb qualifies, the last hand card is led alone if it passes the same test.
		if (this.nextRole == 1 && this.currentSeat != this.landlordSeat && this.nextRoleTurn() != this.landlordSeat && this.handCards.size() > 1) {
			if (bestPlay != null && bestPlay.size() != 0) {
				if (this.bombGroups.size() > 0) {
					for (int i = 17; i > 2; --i) {
						if (this.bombGroups.containsKey(i) && this.isSafeLead(i)) {
							for (int k = this.handCards.size() - 1; k >= 0; --k) {
								if (((Card) this.handCards.get(k)).getValue() != i && this.noneBelow(((Card) this.handCards.get(k)).getValue())
										&& (playType != 6 || ((Card) bestPlay.get(0)).getValue() < i)) {
									return ((HandGroup) this.bombGroups.get(i)).findTileObjects();
								}
							}
						}
					}
				}
			}
			else {
				if (this.bombGroups.size() > 0) {
					for (int i = 17; i > 2; --i) {
						if (this.bombGroups.containsKey(i) && this.isSafeLead(i)) {
							for (int k = this.handCards.size() - 1; k >= 0; --k) {
								if (((Card) this.handCards.get(k)).getValue() != i && this.noneBelow(((Card) this.handCards.get(k)).getValue())) {
									return ((HandGroup) this.bombGroups.get(i)).findTileObjects();
								}
							}
						}
					}
				}
				if (this.noneBelow(((Card) this.handCards.get(this.handCards.size() - 1)).getValue())) {
					final List singles = new ArrayList();
					singles.add(this.handCards.get(this.handCards.size() - 1));
					return singles;
				}
			}
		}
		if (bestPlay == null || bestPlay.size() == 0) {
			this.restarted = true;
			return this.chooseLeadPlay();
		}
		// Finishing answers with bombs come before any type matching.
		List response = this.chooseResponse(playType, bestPlay);
		if (response != null && response.size() > 0) {
			return response;
		}
		this.restarted = false;
		this.clearUsedFlags();
		final int comboRank = ((Card) bestPlay.get(0)).getValue();
		Map groupMap = null;
		int kickerSize = 0;
		boolean kickerIsSingle = true;
		// Type codes map to group maps and kicker needs as in suggestPlays; an unlisted type
		// leaves groupMap null and passes.
		switch (playType) {
		case 3: {
			groupMap = this.tripleGroups;
			break;
		}
		case 4: {
			groupMap = this.tripleGroups;
			kickerSize = 1;
			break;
		}
		case 5: {
			groupMap = this.tripleGroups;
			kickerSize = 1;
			kickerIsSingle = false;
			break;
		}
		case 1: {
			groupMap = this.singleGroups;
			break;
		}
		case 2: {
			groupMap = this.pairGroups;
			break;
		}
		case 6: {
			groupMap = this.bombGroups;
			break;
		}
		case 10: {
			groupMap = (Map) this.tripleRunGroupsByLength.get(bestPlay.size() / 3);
			break;
		}
		case 11: {
			groupMap = (Map) this.tripleRunGroupsByLength.get(bestPlay.size() / 4);
			kickerSize = bestPlay.size() / 4;
			break;
		}
		case 12: {
			groupMap = (Map) this.tripleRunGroupsByLength.get(bestPlay.size() / 5);
			kickerSize = bestPlay.size() / 5;
			kickerIsSingle = false;
			break;
		}
		case 9: {
			groupMap = (Map) this.singleStraightGroupsByLength.get(bestPlay.size());
			break;
		}
		case 14: {
			groupMap = (Map) this.pairRunGroupsByLength.get(bestPlay.size() / 2);
			break;
		}
		case 7: {
			groupMap = this.quadKickerGroups;
			kickerSize = 2;
			break;
		}
		case 8: {
			groupMap = this.quadKickerGroups;
			kickerSize = 2;
			kickerIsSingle = false;
			break;
		}
		case 13: {
			groupMap = this.bombGroups;
			break;
		}
		}
		if (groupMap == null) {
			return null;
		}
		List peekBest = new ArrayList();
		// seatBefore is the seat just before this one, wrapping 1 to 3.
		int seatBefore;
		if (this.currentSeat > 1) {
			seatBefore = this.currentSeat - 1;
		}
		else {
			seatBefore = 3;
		}
		if (this.prevRole == 2) {
			this.prevRoleTwoSeen = true;
		}
		else if (this.prevRole == 1) {
			this.prevRoleOneSeen = true;
			if (this.prevRoleTwoSeen) {
				this.prevRoleTwoSeen = false;
			}
		}
		if (this.nextRole == 2) {
			this.nextRoleTwoSeen = true;
		}
		else if (this.nextRole == 1) {
			this.nextRoleOneSeen = true;
			if (this.nextRoleTwoSeen) {
				this.nextRoleTwoSeen = false;
			}
		}
		// A non-landlord passes on a partner's play when nextRoleOneSeen is set, the play has more
		// cards than prevRole, no bomb is held and the hand size differs from the play size.
		if (this.nextRoleOneSeen && this.currentSeat != this.landlordSeat && this.previousSeat != this.landlordSeat && bestPlay.size() > this.prevRole && this.bombGroups.size() == 0 && this.handCards.size() != bestPlay.size()) {
			return null;
		}
		// otherRoleLead means the landlord is answering, or a non-landlord is answering the
		// landlord. myRoleLead stops the evaluator-based pass near the end of the otherRoleLead
		// block.
		boolean otherRoleLead = (this.currentSeat != this.landlordSeat && this.previousSeat == this.landlordSeat);
		if (this.currentSeat == this.landlordSeat) {
			otherRoleLead = true;
		}
		boolean myRoleLead = false;
		if ((this.currentSeat != this.landlordSeat && this.previousSeat == this.landlordSeat && this.prevRoleOneSeen) || (this.currentSeat != this.landlordSeat && this.previousSeat == this.landlordSeat && this.prevRoleTwoSeen)) {
			myRoleLead = true;
		}
		if (this.currentSeat == this.landlordSeat && this.previousSeat == seatBefore && this.nextRole == 1) {
			myRoleLead = true;
		}
		if (this.currentSeat == this.landlordSeat && this.previousSeat == seatBefore && this.nextRole == 2) {
			myRoleLead = true;
		}
		if (this.currentSeat == this.landlordSeat && this.previousSeat != seatBefore && this.nextRole == 1 && this.nextRoleOneSeen) {
			myRoleLead = true;
		}
		if (this.currentSeat == this.landlordSeat && this.previousSeat != seatBefore && this.nextRole == 2 && this.nextRoleTwoSeen) {
			myRoleLead = true;
		}
		// Counted as in chooseLeadPlay, except that bombs also absorb a single or a pair;
		// numSpareTiles is the sum.
		int loLimit = Math.min(13, this.maxSingleRank);
		final int pLimit = Math.min(12, this.maxPairRank);
		int numSingles = 0;
		int numPairs = 0;
		for (HandGroup singleGroup : (Collection<HandGroup>) this.getSingleGroups().values()) {
			if (singleGroup.findTiles().size() != 0 && singleGroup.getValue() < loLimit) {
				++numSingles;
			}
		}
		for (HandGroup pairGroup : (Collection<HandGroup>) this.getPairGroups().values()) {
			if (pairGroup.findTiles().size() != 0 && pairGroup.getValue() < pLimit) {
				++numPairs;
			}
		}
		if (this.singleGroups.containsKey(16) || this.singleGroups.containsKey(17)) {
			--numSingles;
		}
		for (HandGroup tripleGroup : (Collection<HandGroup>) this.getTripleGroups().values()) {
			if (tripleGroup.findTiles().size() != 0) {
				if (numSingles > 0) {
					--numSingles;
					continue;
				}
				--numPairs;
			}
		}
		for (HandGroup bombGroup : (Collection<HandGroup>) this.getBombGroups().values()) {
			if (bombGroup.findTiles().size() != 0) {
				if (numSingles > 0) {
					--numSingles;
					continue;
				}
				--numPairs;
			}
		}
		int numSpareTiles = numPairs + numSingles;
		this.clearUsedFlags();
		// Every held card, gathered from rankGroups.
		final List handCopy = new ArrayList();
		final Iterator iter = this.getRankGroups().values().iterator();
		while (iter.hasNext()) {
			for (Card card : (List<Card>) ((TileSet) iter.next()).getTiles()) {
				handCopy.add(card);
			}
		}
		// If the whole hand has the play's type and size and the group map has any key above its
		// rank, the whole hand is returned.
		if (CardRules.typeOf(handCopy) == playType && handCopy.size() == bestPlay.size()) {
			for (int i = comboRank + 1; i < 18; ++i) {
				if (groupMap.containsKey(i)) {
					return handCopy;
				}
			}
		}
		// A hand that is nothing but a bomb goes out whole, unless the answer is being sought in
		// bombGroups.
		if (groupMap != this.bombGroups && handCopy.size() > 0 && (CardRules.typeOf(handCopy) == 6 || CardRules.typeOf(handCopy) == 13)) {
			return handCopy;
		}
		this.clearUsedFlags();
		final int startRank = comboRank + 1;
		List kickers = null;
		// Tries each higher group in rank order, with kickers when the type needs them. A
		// candidate whose remaining cards form one play may be returned at once, and a few
		// bomb-backed or no-threat cases also return early.
		for (int i = startRank; i < 18; ++i) {
			if (!groupMap.containsKey(i)) {
				continue;
			}
			final HandGroup currentGroup = (HandGroup) groupMap.get(i);
			if (currentGroup.getValue() <= comboRank) {
				continue;
			}
			final List currentHand = currentGroup.findTiles();
			if (currentHand == null || currentHand.size() == 0) {
				continue;
			}
			this.markUsed(currentHand, true);
			this.lastGroup = currentHand;
			if (kickerSize > 0) {
				HandPlanner subPlanner = null;
				if (this.hasFollowerConflict(((Card) currentHand.get(0)).getValue(), currentHand.size() / 3 - 1)) {
					final List handDown = (List) this.handCards.clone();
					handDown.removeAll(currentHand);
					subPlanner = new HandPlanner(handDown, false);
				}
				if (subPlanner == null) {
					kickers = this.pickKickers(kickerSize, kickerIsSingle);
				} else {
					kickers = subPlanner.pickKickers(kickerSize, kickerIsSingle);
				}
				if (kickers == null) {
					this.markUsed(currentHand, false);
					continue;
				}
				this.markUsed(kickers, true);
			}
			final List restCards = new ArrayList();
			final Iterator restIter = this.getRankGroups().values().iterator();
			while (restIter.hasNext()) {
				for (Card card : (List<Card>) ((TileSet) restIter.next()).getTiles()) {
					if (!card.isUsed()) {
						restCards.add(card);
					}
				}
			}
			if (CardRules.typeOf(restCards) != 0) {
				// A maxBombRank below 3 means no unseen bomb, so a lead at or above the highest
				// unseen rank of its kind cannot be topped. Example: answering a single with a 15
				// when maxSingleRank is 15 returns it.
				if (this.maxBombRank < 3) {
					final int leadRank = ((Card) currentHand.get(0)).getValue();
					switch (playType) {
					case 1:
					case 9: {
						if (leadRank >= this.maxSingleRank) {
							return currentHand;
						}
						break;
					}
					case 2:
					case 14: {
						if (leadRank >= this.maxPairRank) {
							return currentHand;
						}
						break;
					}
					case 3: {
						if (leadRank >= this.maxTripleRank) {
							return currentHand;
						}
						break;
					}
					case 4: {
						if (leadRank >= this.maxTripleRank && kickers != null && kickers.size() == 1) {
							currentHand.addAll(kickers);
							return currentHand;
						}
						break;
					}
					case 5: {
						if (leadRank >= this.maxTripleRank && kickers != null && kickers.size() == 2) {
							currentHand.addAll(kickers);
							return currentHand;
						}
						break;
					}
					}
				}
				peekBest.clear();
				peekBest.addAll(currentHand);
				if (kickers != null) {
					peekBest.addAll(kickers);
				}
				// Otherwise it is kept in peekBest and returned unless the relevant OneSeen or
				// TwoSeen flag rules out its type; with neither flag set the loop goes on.
				if (peekBest.size() > 0) {
					if (this.currentSeat != this.landlordSeat) {
						if (this.prevRoleOneSeen) {
							if (CardRules.typeOf(peekBest) != 1) {
								return peekBest;
							}
						} else if (this.prevRoleTwoSeen && CardRules.typeOf(peekBest) != 2) {
							return peekBest;
						}
					}
					else if (this.currentSeat == this.landlordSeat) {
						if (this.nextRoleOneSeen) {
							if (CardRules.typeOf(peekBest) != 1) {
								return peekBest;
							}
						} else if (this.nextRoleTwoSeen && CardRules.typeOf(peekBest) != 2) {
							return peekBest;
						}
					}
				}
			} else if (this.bombGroups.size() > 0) {
				// play this group if a bomb could clear the rest afterwards
				for (final Integer rank : (Set<Integer>) this.bombGroups.keySet()) {
					final int rankValue = rank;
					// Bomb ranks above maxBombRank, which no unseen bomb can beat, are marked
					// used; if the remaining cards then form one play, this group goes now. The
					// marks add up across bombs until clearUsedFlags.
					if (rankValue > this.maxBombRank && rankValue != i) {
						if (rankValue == 17) {
							((TileSet) this.rankGroups.get(17)).setAllUsed(true);
							((TileSet) this.rankGroups.get(16)).setAllUsed(true);
						}
						else {
							((TileSet) this.rankGroups.get(rank)).setAllUsed(true);
						}
						final List restWithoutBombs = new ArrayList();
						for (final Card card : (List<Card>) restCards) {
							if (!card.isUsed()) {
								restWithoutBombs.add(card);
							}
						}
						if (CardRules.typeOf(restWithoutBombs) != 0) {
							peekBest.clear();
							peekBest.addAll(currentHand);
							if (kickers != null) {
								peekBest.addAll(kickers);
							}
							return peekBest;
						}
					}
				}
				this.clearUsedFlags();
			} else if (this.maxBombRank < 3) {
				if (playType == 1 || playType == 9) {
					for (int r = 18; r > this.maxSingleRank; --r) {
						if (r != i && groupMap.containsKey(r)) {
							for (int y = 0; y < restCards.size(); ++y) {
								if (((Card) restCards.get(y)).getValue() == r) {
									restCards.remove(y);
									if (CardRules.typeOf(restCards) != 0) {
										return currentHand;
									}
									break;
								}
							}
						}
					}
				} else if (playType == 2) {
					for (int r = 15; r > this.maxPairRank; --r) {
						if (r != i && groupMap.containsKey(r)) {
							for (int y = 0; y < restCards.size(); ++y) {
								if (((Card) restCards.get(y)).getValue() == r) {
									restCards.remove(y);
									restCards.remove(y);
									if (CardRules.typeOf(restCards) != 0) {
										return currentHand;
									}
									break;
								}
							}
						}
					}
				}
			}
			this.markUsed(currentHand, false);
			if (kickers != null) {
				this.markUsed(kickers, false);
			}
		}
		// A non-landlord answering a partner drops a candidate of three or more cards whose first
		// card is above 12 when the hand without it would not be one play.
		if (peekBest.size() > 2 && this.currentSeat != this.landlordSeat && this.previousSeat != this.landlordSeat && ((Card) peekBest.get(0)).getValue() > 12) {
			final List testList = (List) this.handCards.clone();
			testList.removeAll(peekBest);
			if (CardRules.typeOf(testList) == 0) {
				peekBest.clear();
			}
		}
		this.clearUsedFlags();
		// Answering from bombGroups: the first bomb above the play's first card is returned.
		if (groupMap == this.bombGroups && (this.currentSeat == this.landlordSeat || this.previousSeat == this.landlordSeat) && peekBest.size() == 0) {
			for (int i = 3; i < 18; ++i) {
				if (this.bombGroups.containsKey(i)) {
					final HandGroup bombGroup = (HandGroup) this.bombGroups.get(i);
					final List bombTiles = bombGroup.findTiles();
					if (bombTiles != null && bombTiles.size() > 0 && ((Card) bombTiles.get(0)).getValue() > ((Card) bestPlay.get(0)).getValue()) {
						return bombTiles;
					}
					this.markUsed(bombTiles, true);
					final List restCards = new ArrayList();
					final Iterator restIter = this.getRankGroups().values().iterator();
					while (restIter.hasNext()) {
						for (final Card card : (List<Card>) ((TileSet) restIter.next()).getTiles()) {
							if (!card.isUsed()) {
								restCards.add(card);
							}
						}
					}
					if (CardRules.typeOf(restCards) != 0) {
						if (bombTiles != null) {
							peekBest.addAll(bombTiles);
						}
						if (peekBest.size() > 0 && ((Card) peekBest.get(0)).getValue() > ((Card) bestPlay.get(0)).getValue()) {
							return peekBest;
						}
						this.markUsed(bombTiles, false);
					}
				}
			}
		}
		this.clearUsedFlags();
		int spareSingles = this.getSpareSingleCount();
		// Non-landlord with prevRoleOneSeen. Against the landlord, a single is answered with the
		// highest non-bomb card above it, or with a bomb while fewer than two spare singles
		// remain. Against a partner it weighs spare singles, bombs, four-card splits and straights
		// first.
		if (this.prevRoleOneSeen && this.currentSeat != this.landlordSeat) {
			if (playType == 1) {
				if (this.previousSeat == this.landlordSeat) {
					for (int i = 17; i > comboRank; --i) {
						if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
							peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
					if (peekBest == null || peekBest.size() == 0) {
						for (int i = 3; i < 18; ++i) {
							if (this.bombGroups.containsKey(i) && numSingles < 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest != null && peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
				} else {
					// losing is countRemaining(min(comboRank, maxSingleRank)) written out; two or
					// more means pass.
					int r = Math.min(comboRank, this.maxSingleRank) - 1;
					int spare;
					if (r >= 15 && this.singleGroups.containsKey(15) && this.hasTwoInPlay()) {
						spare = -1;
					} else {
						spare = 0;
					}
					for (; r > 2; --r) {
						if (this.singleGroups.containsKey(r)) {
							++spare;
						}
					}
					int losing = spare - (this.tripleGroups.size() + this.quadKickerGroups.size() * 2);
					if (losing >= 2) {
						return null;
					}
					if (this.bombGroups.size() > 0) {
						int rankAdd;
						int limitRank;
						// rankAdd counts the ranks from comboRank up to maxSingleRank, leaving out
						// a double-counted 15, when the play came from the seat just before.
						if (this.previousSeat == seatBefore) {
							limitRank = this.maxSingleRank;
							rankAdd = 0;
							for (int i = comboRank; i < this.maxSingleRank; ++i) {
								if (i != 15 || (!this.singleGroups.containsKey(15) || !this.hasTwoInPlay())) {
									++rankAdd;
								}
							}
						} else {
							limitRank = Math.min(this.maxSingleRank, comboRank);
							rankAdd = 0;
						}
						int total = rankAdd + losing;
						// With total below 2 the 16 and 17 pair is played, or first the cards of a
						// four-with-kickers group when total is negative and isSafeToSplit agrees.
						if (total < 2) {
							if (this.bombGroups.containsKey(17)) {
								if (this.quadKickerGroups.size() > 0 && total < 0) {
									for (int i = 3; i < 16; ++i) {
										if (this.quadKickerGroups.containsKey(i)) {
											final List quadCards = ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
											if (this.isSafeToSplit(i, limitRank, quadCards)) {
												return quadCards;
											}
										}
									}
								}
								return ((HandGroup) this.bombGroups.get(17)).findTileObjects();
							}
							if (this.quadKickerGroups.size() > 0 && total < 0) {
								for (int i = 3; i < 16; ++i) {
									if (this.quadKickerGroups.containsKey(i)) {
										final List quadCards = ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
										if (this.isSafeToSplit(i, limitRank, quadCards)) {
											return quadCards;
										}
									}
								}
							}
						}
					}
					// With losing below 1, one card is played from the highest rank above
					// comboRank, trying single, pair, triple, four-with-kickers and three-pair-run
					// groups in that order at each rank.
					if (losing < 1) {
						for (int i = 17; i > comboRank; --i) {
							if (this.singleGroups.containsKey(i)) {
								return ((HandGroup) this.singleGroups.get(i)).findTileObjects();
							}
							if (this.pairGroups.containsKey(i)) {
								List part = ((HandGroup) this.pairGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
							if (this.tripleGroups.containsKey(i)) {
								List part = ((HandGroup) this.tripleGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
							if (this.quadKickerGroups.containsKey(i)) {
								List part = ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
							if (this.pairRun3.containsKey(i)) {
								List part = ((HandGroup) this.pairRun3.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
						}
					}
					if (this.previousSeat == seatBefore) {
						// Walks down from 15, skipping triples and four-card ranks.
						for (int i = 15; i > comboRank; --i) {
							if (this.rankGroups.containsKey(i) && !this.tripleGroups.containsKey(i) && !this.quadKickerGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1) {
								// do not break up a five-card straight
								if (this.singleStraight5.containsKey(i) && !this.singleStraight6.containsKey(i)) {
									// Together with the loop step this jumps from a straight's top
									// past its other four ranks, for example from 11 to 6 for the
									// straight 7-11.
									i -= 4;
								} else {
									peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
									if (peekBest.size() > 0) {
										return peekBest;
									}
								}
							}
						}
					} else {
						// Otherwise the lowest single above the play, and only while fewer than
						// two spare singles remain.
						for (int i = startRank; i < 18; ++i) {
							if (this.singleGroups.containsKey(i) && spareSingles < 2) {
								peekBest = ((HandGroup) this.singleGroups.get(i)).findTiles();
								if (peekBest != null && peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
				}
			} else if (playType == 2) {
				// Against the landlord: two cards of the highest non-bomb rank above the play,
				// then a bomb when fewer than two spare singles remain.
				if (this.previousSeat == this.landlordSeat) {
					for (int i = 17; i > comboRank; --i) {
						if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
							peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
					if (peekBest == null || peekBest.size() == 0) {
						for (int i = 3; i < 18; ++i) {
							if (this.bombGroups.containsKey(i) && numSingles < 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest.size() > 0) {
									return peekBest;
								}
							} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest != null && peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
				} else if (this.previousSeat == seatBefore) {
					// Against the seat just before: singleCount counts held singles less one per
					// triple and bomb while numSingles is positive. A pair above the play, then a
					// bomb, is played only while singleCount stays below 2.
					int singleCount = 0;
					for (HandGroup singleGroup : (Collection<HandGroup>) this.getSingleGroups().values()) {
						if (singleGroup.findTiles().size() != 0) {
							++singleCount;
						}
					}
					for (HandGroup tripleGroup : (Collection<HandGroup>) this.getTripleGroups().values()) {
						if (tripleGroup.findTiles().size() != 0 && numSingles > 0) {
							--singleCount;
						}
					}
					for (HandGroup bombGroup : (Collection<HandGroup>) this.getBombGroups().values()) {
						if (bombGroup.findTiles().size() != 0 && numSingles > 0) {
							--singleCount;
						}
					}
					for (int i = startRank; i < 18; ++i) {
						if (this.pairGroups.containsKey(i) && singleCount < 2) {
							peekBest = ((HandGroup) this.pairGroups.get(i)).findTiles();
							if (peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
					if (peekBest == null || peekBest.size() == 0) {
						for (int i = 3; i < 18; ++i) {
							if (this.bombGroups.containsKey(i) && singleCount < 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
				} else {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSingles < 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
				// Then the lowest pair above the play while fewer than two spare singles remain,
				// or a three-card hand of one rank above the play gives up two of its cards.
				if (spareSingles < 2) {
					for (int i = startRank; i < 16; ++i) {
						final HandGroup sGroup = (HandGroup) groupMap.get(i);
						if (sGroup != null) {
							final List pList = sGroup.findTiles();
							if (pList != null && pList.size() == 2) {
								return pList;
							}
						}
					}
				}
				if (this.handCards.size() == 3 && ((Card) this.handCards.get(0)).getValue() == ((Card) this.handCards.get(this.handCards.size() - 1)).getValue() && ((Card) this.handCards.get(0)).getValue() > comboRank) {
					final List pairCards = (List) this.handCards.clone();
					pairCards.remove(this.handCards.get(this.handCards.size() - 1));
					return pairCards;
				}
			}
			// Bombs when no spare single remains. The first qualifying bomb is played if the
			// landlord made the play or its rank has no conflict above; otherwise the bomb is held
			// and the hand passes.
			boolean bombHeld = false;
			if (numSingles < 1 && playType == 6) {
				for (int i = startRank; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							if (this.previousSeat == this.landlordSeat || !this.hasConflictAbove(i)) {
								return peekBest;
							}
							bombHeld = true;
						}
					}
				}
			}
			if (bombHeld) {
				return null;
			}
			if (numSingles <= 0 && playType != 6) {
				for (int i = 3; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							if (this.previousSeat == this.landlordSeat || !this.hasConflictAbove(i)) {
								return peekBest;
							}
							bombHeld = true;
						}
					}
				}
			}
			if (bombHeld) {
				return null;
			}
		}
		this.clearUsedFlags();
		// Non-landlord with prevRoleTwoSeen: bombs first when few spare cards are left, then
		// against the landlord pairs or singles searched from the top down, with pairs above 11
		// preferred.
		if (this.currentSeat != this.landlordSeat && this.prevRoleTwoSeen) {
			if (this.previousSeat == this.landlordSeat && numSpareTiles <= 1 && playType == 6) {
				for (int i = startRank; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (this.previousSeat == this.landlordSeat && numSingles < 0 && playType != 6) {
				for (int i = 3; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (playType == 2 && this.previousSeat == this.landlordSeat) {
				for (int i = 17; i > comboRank; --i) {
					if (this.pairGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.pairGroups.get(i)).findTiles();
						if (peekBest.size() > 0 && i > 11) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i)) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest.size() > 0 && numSpareTiles < 3) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
						if (peekBest.size() > 0 && i > 11) {
							return peekBest;
						}
					}
				}
				for (int i = 17; i > comboRank; --i) {
					if (this.pairGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.pairGroups.get(i)).findTiles();
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (playType == 1 && this.previousSeat == this.landlordSeat) {
				for (int i = 17; i > comboRank; --i) {
					if (this.singleGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.singleGroups.get(i)).findTiles();
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i)) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest.size() > 0 && numSpareTiles <= 1) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
		}
		this.clearUsedFlags();
		// Landlord with nextRoleOneSeen: bombs when numSingles is 0 or less, then the highest
		// non-bomb card for a single. A pair from the seat just before is answered with the lowest
		// pair group above it, then two cards of a non-bomb rank, then a bomb.
		if (this.currentSeat == this.landlordSeat && this.nextRoleOneSeen) {
			if (numSingles <= 0 && playType == 6) {
				for (int i = startRank; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (numSingles <= 0 && playType != 6) {
				for (int i = 3; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (playType == 1) {
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSingles <= 0) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
			if (playType == 2 && this.previousSeat == seatBefore) {
				for (int i = startRank; i < 18; ++i) {
					if (this.pairGroups.get(i) != null) {
						peekBest = ((HandGroup) this.pairGroups.get(i)).findTiles();
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				for (int i = startRank; i < 18; ++i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSpareTiles <= 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
		}
		this.clearUsedFlags();
		// Landlord with nextRoleTwoSeen: the same pattern, with the limits taken from
		// numSpareTiles.
		if (this.currentSeat == this.landlordSeat && this.nextRoleTwoSeen) {
			if (numSpareTiles <= 0 && playType == 6) {
				for (int i = startRank; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (numSpareTiles <= 0 && playType != 6) {
				for (int i = 3; i < 18; ++i) {
					if (this.bombGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			if (playType == 2) {
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSpareTiles <= 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
			if (playType == 1 && this.nextRole == 2 && this.previousSeat == seatBefore) {
				for (int i = startRank; i < 18; ++i) {
					if (this.singleGroups.containsKey(i)) {
						peekBest = ((HandGroup) this.singleGroups.get(i)).findTiles();
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				for (int i = 17; i > comboRank; --i) {
					if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1 && (!this.rankGroups.containsKey(i) || ((TileSet) this.rankGroups.get(i)).size() != 4)) {
						peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
						if (peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
				if (peekBest == null || peekBest.size() == 0) {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSpareTiles <= 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
		}
		this.clearUsedFlags();
		// Non-landlord answering a partner's play.
		if (this.currentSeat != this.landlordSeat && this.previousSeat != this.landlordSeat) {
			if (seatBefore == this.landlordSeat) {
				if (groupMap == this.singleGroups && this.prevRole == 1 && this.nextRole > 1) {
					// Singles below comboRank, minus the triples, minus two per four-with-kickers
					// group.
					int passTurn = -this.tripleGroups.size() - this.quadKickerGroups.size() * 2;
					for (int i = 3; i < comboRank; ++i) {
						if (this.singleGroups.containsKey(i)) {
							++passTurn;
						}
					}
					// Below 2: the lowest single above the play, then four-with-kickers cards when
					// passTurn is negative, then one card off a pair, triple or four-with-kickers
					// rank, then the 16 and 17 pair, then the first hand card if it is higher.
					if (passTurn < 2) {
						for (int i = startRank; i < 18; ++i) {
							if (this.singleGroups.containsKey(i)) {
								return ((HandGroup) this.singleGroups.get(i)).findTileObjects();
							}
						}
						if (this.quadKickerGroups.size() > 0 && passTurn + 2 < 2) {
							for (int i = 3; i < 16; ++i) {
								if (this.quadKickerGroups.containsKey(i)) {
									return ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
								}
							}
						}
						for (int i = startRank; i < 16; ++i) {
							if (this.pairGroups.containsKey(i)) {
								List part = ((HandGroup) this.pairGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
						}
						for (int i = startRank; i < 16; ++i) {
							if (this.tripleGroups.containsKey(i) && passTurn + 1 < 2) {
								List part = ((HandGroup) this.tripleGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
						}
						for (int i = startRank; i < 16; ++i) {
							if (this.quadKickerGroups.containsKey(i) && passTurn + 1 < 2) {
								List part = ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
								while (part.size() > 1) {
									part.remove(part.size() - 1);
								}
								return part;
							}
						}
						if (this.bombGroups.containsKey(17)) {
							return ((HandGroup) this.bombGroups.get(17)).findTileObjects();
						}
						if (((Card) this.handCards.get(0)).getValue() > comboRank) {
							List single = new ArrayList();
							single.add(this.handCards.get(0));
							return single;
						}
					}
				}
				return null;
			}
			// otherRoleLead is always false in this branch, so a single is passed whenever
			// nextRole is 1.
			if (groupMap == this.singleGroups || groupMap == this.pairGroups) {
				if (groupMap == this.singleGroups && this.nextRole == 1 && !otherRoleLead) {
					return null;
				}
				if (groupMap == this.pairGroups) {
					if (this.nextRole == 2 && !this.prevRoleTwoSeen) {
						return null;
					}
					if (this.prevRoleOneSeen && spareSingles - this.quadKickerGroups.size() * 2 > 1) {
						return null;
					}
				}
				if (groupMap != this.singleGroups) {
					loLimit = pLimit;
				}
				// lowPairs counts groups at or below the play. A higher group is played when it is
				// below loLimit or when no group is lower, and a pair at or above the limit is
				// skipped while any single is held below it. Example: answering 6-6 with pLimit 12
				// and a pair of 4s, 9-9 is played but 13-13 is not.
				int lowPairs = 0;
			scan:
				for (int i = 3; i < 18; ++i) {
					if (groupMap.containsKey(i)) {
						if (i <= comboRank) {
							++lowPairs;
						}
						else {
							final HandGroup candidateGroup = (HandGroup) groupMap.get(i);
							if (i < loLimit || lowPairs < 1) {
								if (i >= loLimit && playType == 2) {
									for (int lowerRank = i - 1; lowerRank > 2; --lowerRank) {
										if (this.singleGroups.containsKey(lowerRank)) {
											continue scan;
										}
									}
								}
								final List candidateTiles = candidateGroup.findTiles();
								if (candidateTiles != null && candidateTiles.size() > 0) {
									return candidateTiles;
								}
							}
						}
					}
				}
			}
		}
		this.clearUsedFlags();
		// Scores each higher group with the evaluator while its cards and kickers are marked, and
		// keeps the highest; the first one is kept regardless of score.
		if (otherRoleLead) {
			boolean first = true;
			int bestEval = 0;
			for (int i = startRank; i < 18; ++i) {
				if (!groupMap.containsKey(i)) {
					continue;
				}
				final HandGroup currentGroup = (HandGroup) groupMap.get(i);
				if (currentGroup.getValue() <= comboRank) {
					continue;
				}
				final List currentHand = currentGroup.findTiles();
				if (currentHand == null || currentHand.size() == 0) {
					continue;
				}
				// A triple of 15s is skipped when spare singles exist and nextRole is above 12.
				if (currentHand.size() == 3 && ((Card) currentHand.get(0)).getValue() == 15 && ((Card) currentHand.get(1)).getValue() == 15 && ((Card) currentHand.get(2)).getValue() == 15 && numSingles > 0 && this.nextRole > 12) {
					continue;
				}
				this.markUsed(currentHand, true);
				this.lastGroup = currentHand;
				if (kickerSize > 0) {
					HandPlanner subPlanner = null;
					if (this.hasFollowerConflict(((Card) currentHand.get(0)).getValue(), currentHand.size() / 3 - 1)) {
						final List handDown = (List) this.handCards.clone();
						handDown.removeAll(currentHand);
						subPlanner = new HandPlanner(handDown, false);
					}
					if (subPlanner == null) {
						kickers = this.pickKickers(kickerSize, kickerIsSingle);
					} else {
						kickers = subPlanner.pickKickers(kickerSize, kickerIsSingle);
					}
					if (kickers == null) {
						this.markUsed(currentHand, false);
						continue;
					}
					this.markUsed(kickers, true);
				}
				final int myCurrentScore = this.evaluator.evaluate();
				this.markUsed(currentHand, false);
				if (kickers != null) {
					this.markUsed(kickers, false);
				}
				if (first) {
					first = false;
				}
				else if (bestEval >= myCurrentScore) {
					continue;
				}
				peekBest.clear();
				peekBest.addAll(currentHand);
				if (kickers != null) {
					peekBest.addAll(kickers);
				}
				bestEval = myCurrentScore;
			}
			this.clearUsedFlags();
			// Answering a bomb: a non-landlord facing the landlord passes when prevRole exceeds 12
			// and spare cards remain, and the landlord passes when nextRole exceeds 10; otherwise
			// the chosen higher bomb is played. With more than two bombs it is played in any case.
			if (playType == 6) {
				if (this.previousSeat == this.landlordSeat && this.currentSeat != this.landlordSeat) {
					if (this.prevRole > 12 && numSpareTiles > 0) {
						return null;
					}
					if (peekBest != null && peekBest.size() > 0 && ((Card) peekBest.get(0)).getValue() > ((Card) bestPlay.get(0)).getValue()) {
						return peekBest;
					}
				}
				if (this.currentSeat == this.landlordSeat) {
					if (this.nextRole > 10 && numSpareTiles > 0) {
						return null;
					}
					if (peekBest != null && peekBest.size() > 0 && ((Card) peekBest.get(0)).getValue() > ((Card) bestPlay.get(0)).getValue()) {
						return peekBest;
					}
				}
				if (peekBest != null && peekBest.size() > 0 && this.bombGroups.size() > 2 && ((Card) peekBest.get(0)).getValue() > ((Card) bestPlay.get(0)).getValue()) {
					return peekBest;
				}
				return null;
			}
			// One-time pass on a landlord single or pair, only when the landlord is the seat just
			// before, nextRoleOneSeen is set and neither prev flag is.
			if (playType == 1) {
				if (this.previousSeat == this.landlordSeat && this.currentSeat != this.landlordSeat && seatBefore == this.landlordSeat && !this.skipSingleLead && this.nextRoleOneSeen && !this.prevRoleOneSeen && !this.prevRoleTwoSeen) {
					this.skipSingleLead = true;
					return null;
				}
			}
			if (playType == 2) {
				if (this.previousSeat == this.landlordSeat && this.currentSeat != this.landlordSeat && seatBefore == this.landlordSeat && !this.skipPairLead && this.nextRoleOneSeen && !this.prevRoleOneSeen && !this.prevRoleTwoSeen) {
					this.skipPairLead = true;
					return null;
				}
			}
			// No higher group was found: a bomb, limited by spare cards and by the opposing
			// counts.
			if (peekBest == null || peekBest.size() == 0) {
				for (int i = 3; i < 18; ++i) {
					if (this.bombGroups.containsKey(i) && numSpareTiles <= 1) {
						if (this.previousSeat == this.landlordSeat && this.currentSeat != this.landlordSeat && (playType != 1 || comboRank >= 14 || this.prevRole <= 9)
								&& (playType != 2 || comboRank >= 11 || this.prevRole <= 9) && (this.prevRole <= 12 || numSpareTiles <= 0)) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
						if (this.currentSeat == this.landlordSeat && (playType != 1 || comboRank >= 14 || this.nextRole <= 10) && (playType != 2 || comboRank >= 12 || this.nextRole <= 10)
								&& (this.nextRole <= 10 || numSpareTiles <= 0) && peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					} else if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 2) {
						peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
						if (peekBest != null && peekBest.size() > 0) {
							return peekBest;
						}
					}
				}
			}
			// Still nothing: a single falls back on a bomb and then on one card cut from a larger
			// non-bomb set, highest first; a pair falls back on a cut and then a bomb; other types
			// take a bomb only when at most one spare card remains.
			if (peekBest.size() == 0) {
				if (playType == 1) {
					if (peekBest.size() == 0) {
						for (int i = 3; i < 18; ++i) {
							if (this.bombGroups.containsKey(i) && numSpareTiles < 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest != null && peekBest.size() > 0) {
									return peekBest;
								}
							}
							if (this.bombGroups.containsKey(i) && this.bombGroups.size() > 1 && numSpareTiles < 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest != null && peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
					for (int i = 17; i > comboRank; --i) {
						if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 1 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
							peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(1);
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				} else if (playType == 2) {
					for (int i = 17; i > comboRank; --i) {
						if (this.rankGroups.containsKey(i) && ((TileSet) this.rankGroups.get(i)).size() >= 2 && (!this.rankGroups.containsKey(i) || !this.bombGroups.containsKey(i))) {
							peekBest = ((TileSet) this.rankGroups.get(i)).lastTiles(2);
							if (peekBest != null && peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
					if (peekBest == null || peekBest.size() == 0) {
						for (int i = 3; i < 18; ++i) {
							if (this.bombGroups.containsKey(i) && numSpareTiles <= 2) {
								peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
								if (peekBest.size() > 0) {
									return peekBest;
								}
							}
						}
					}
				} else {
					for (int i = 3; i < 18; ++i) {
						if (this.bombGroups.containsKey(i) && numSpareTiles <= 1) {
							peekBest = ((HandGroup) this.bombGroups.get(i)).findTiles();
							if (peekBest.size() > 0) {
								return peekBest;
							}
						}
					}
				}
			}
			// A 16 or 17 answer to a single is held back: a non-landlord passes when prevRole
			// exceeds 14 or the play is below 11, and the landlord passes when nextRole exceeds
			// 12.
			if (playType == 1 && peekBest != null && peekBest.size() > 0 && ((this.singleGroups.containsKey(16) && peekBest.equals(((HandGroup) this.singleGroups.get(16)).findTiles())) || (this.singleGroups.containsKey(17) && peekBest.equals(((HandGroup) this.singleGroups.get(17)).findTiles())))) {
				if (this.previousSeat == this.landlordSeat && this.currentSeat != this.landlordSeat) {
					if (this.prevRole > 14 || comboRank < 11) {
						return null;
					}
					if (peekBest.size() > 0) {
						return peekBest;
					}
				}
				if (this.currentSeat == this.landlordSeat) {
					if (this.nextRole > 12) {
						return null;
					}
					if (peekBest.size() > 0) {
						return peekBest;
					}
				}
			}
			if (playType == 1 && peekBest.size() == 0) {
				for (HandGroup singleGroup : (Collection<HandGroup>) this.getSingleGroups().values()) {
					if (singleGroup.findTiles().size() != 0) {
						singleGroup.getValue();
					}
				}
			}
			// Non-single answers are compared with passing: the evaluator scores the hand with no
			// group chosen, less 30, and a higher result passes unless myRoleLead is set.
			if (playType != 1) {
				this.lastGroup = null;
				final int passScore = this.evaluator.evaluate() - 30;
				if (!myRoleLead && passScore > bestEval) {
					return null;
				}
			}
		}
		// Last resort with bombs and prevRole below 3. Against the landlord, when the next seat is
		// the landlord or nextRole is below the play size, a bomb above the play is cut to the
		// play's size, with a single or pair added for the triple-with-kicker types. Against a
		// partner, a single is answered from a four-with-kickers rank while spare singles less
		// twice that group count stay below 3.
		if (this.prevRole < 3 && this.bombGroups.size() > 0 && (peekBest == null || peekBest.size() == 0)) {
			if (this.previousSeat == this.landlordSeat) {
				if (this.nextRoleTurn() == this.landlordSeat || this.nextRole < bestPlay.size()) {
					switch (playType) {
					case 1:
					case 2:
					case 3: {
						for (int i = startRank; i < 16; ++i) {
							if (this.bombGroups.containsKey(i)) {
								List part = ((HandGroup) this.bombGroups.get(i)).findTileObjects();
								while (part.size() > bestPlay.size()) {
									part.remove(part.size() - 1);
								}
								return part;
							}
						}
						break;
					}
					case 4: {
						final List splitKickers = this.pickSingles(1);
						for (int i = startRank; i < 16; ++i) {
							if (this.bombGroups.containsKey(i)) {
								List part = ((HandGroup) this.bombGroups.get(i)).findTileObjects();
								if (splitKickers != null && splitKickers.size() == 1) {
									while (part.size() > 3) {
										part.remove(part.size() - 1);
									}
									part.addAll(splitKickers);
								}
								return part;
							}
						}
						break;
					}
					case 5: {
						final List splitKickers = this.pickKickers(1, false);
						for (int i = startRank; i < 16; ++i) {
							if (this.bombGroups.containsKey(i)) {
								List part = ((HandGroup) this.bombGroups.get(i)).findTileObjects();
								if (splitKickers != null && splitKickers.size() == 2) {
									while (part.size() > 3) {
										part.remove(part.size() - 1);
									}
									part.addAll(splitKickers);
									return part;
								}
							}
						}
						break;
					}
					}
				}
			} else if (playType == 1) {
				for (int i = 15; i > comboRank; --i) {
					if (this.quadKickerGroups.containsKey(i) && spareSingles - this.quadKickerGroups.size() * 2 < 3) {
						List part = ((HandGroup) this.quadKickerGroups.get(i)).findTileObjects();
						while (part.size() > bestPlay.size()) {
							part.remove(part.size() - 1);
						}
						return part;
					}
				}
			}
		}
		// peekBest may be empty here rather than null.
		return peekBest;
	}

	public int getCardCount() {
		return this.cardCount;
	}
}
