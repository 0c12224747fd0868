// Build step: writes the raw resources _001 to _114, one aya per line, from quran-json.
// Format the screens agree on: UTF-8, a byte order mark first, each line "<text> (<n>)".
// Usage: node build/sura-texts.js <quran-json chapters dir> <res/raw dir>
const fs = require('fs');
const path = require('path');
const [chapters, out] = process.argv.slice(2);
fs.mkdirSync(out, { recursive: true });
for (let n = 1; n <= 114; n++) {
  const sura = JSON.parse(fs.readFileSync(path.join(chapters, n + '.json'), 'utf8'));
  const lines = sura.verses.map(v => v.text + ' (' + v.id + ')');
  fs.writeFileSync(path.join(out, '_' + String(n).padStart(3, '0') + '.txt'), '\ufeff' + lines.join('\n') + '\n');
}
