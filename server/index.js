// The app's Parse backend on this machine: parse-server from npm on a local PostgreSQL.
// Settings (app id, client key, URL) match res/values/strings_p04.xml.
const express = require('express');
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const server = new ParseServer({
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://draletra:draletra@127.0.0.1:5433/draletra',
  appId: 'draletra',
  clientKey: 'draletra-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'draletra-master',
  serverURL: `http://127.0.0.1:${port}/parse`,
  allowClientClassCreation: true,
  enableAnonymousUsers: true,
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server on ${port}`));
});
